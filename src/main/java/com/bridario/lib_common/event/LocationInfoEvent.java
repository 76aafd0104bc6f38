package com.bridario.lib_common.event;

import com.amap.api.maps.model.LatLng;

/**
 * A new own position from the map, with its address and time.
 */
public class LocationInfoEvent {

    public final LatLng latLng;
    private final String locationInfo;
    public final String time;

    public LocationInfoEvent(LatLng latLng, String locationInfo, String time) {
        this.latLng = latLng;
        this.locationInfo = locationInfo;
        this.time = time;
    }

    public String getLocationInfo() {
        return locationInfo;
    }
}
