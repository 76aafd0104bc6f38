package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for the AMap 3D map SDK (a renderer, not rebuilt): a circle on the map, keeping its centre, radius and colours.
 */
public class Circle {

    private final CircleOptions options;
    private final List<Circle> owner;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void setRadius(double radius) {
        options.radius = radius;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void setFillColor(int fillColor) {
        options.fillColor = fillColor;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        options.strokeColor = strokeColor;
    }

    public void remove() {
        owner.remove(this);
    }
}
