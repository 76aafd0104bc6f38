/*
 * A latitude, longitude and time, kept together as plain strings.
 */
package com.bridario.lib_common.bean;

/**
 * A position stored in the local database.
 */
public class GeoBean {

    /**
     * All three are kept as strings exactly as set, with no parsing or range check here.
     */
    private String latitude;
    private String longitude;
    private String time;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
