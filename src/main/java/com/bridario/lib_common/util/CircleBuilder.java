/*
 * Adds circles to an AMap with the given centre and radius, drawn at alpha 0 so fill and stroke
 * start invisible. The two getters give the same colour at any alpha from 0, clear, to 255,
 * opaque.
 */
package com.bridario.lib_common.util;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

/**
 * Circles in the map's circle colour #62CAB0.
 */
public class CircleBuilder {

    public static Circle addCircle(LatLng center, int radius, AMap aMap) {
        // The stroke is 2 pixels wide and shares the fill's colour.
        return aMap.addCircle(new CircleOptions().center(center).radius(radius)
                .fillColor(getFillColor(0)).strokeColor(getStrokeColor(0)).strokeWidth(2));
    }

    public static int getStrokeColor(int alpha) {
        return Color.argb(alpha, 0x62, 0xCA, 0xB0);
    }

    public static int getFillColor(int alpha) {
        return Color.argb(alpha, 0x62, 0xCA, 0xB0);
    }
}
