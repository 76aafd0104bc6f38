/*
 * Success hands over the AMapLocation itself; failure carries nothing about the cause.
 */
package com.bridario.lib_common.interf;

import com.amap.api.location.AMapLocation;

/**
 * The outcome of AMapUtil.getLocation.
 */
public interface AMapLocationCallback {
    void onLocationSuccess(AMapLocation aMapLocation);

    void onLocationFail();
}
