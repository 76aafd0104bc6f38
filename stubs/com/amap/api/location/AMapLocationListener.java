package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (a positioning device, not rebuilt): receives each fix.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
