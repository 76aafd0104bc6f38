package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK (a positioning device, not rebuilt): a fix taken from the
 * platform's LocationManager, or an error (errorCode not 0) where there is none.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }

    /**
     * 1 for a satellite fix, 6 for a network one.
     */
    public int getLocationType() {
        return "gps".equals(getProvider()) ? 1 : 6;
    }
}
