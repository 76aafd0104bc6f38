/*
 * Requests a single location fix from the AMap location SDK and hands it to a caller-supplied
 * callback. getLocation stores the context and callback in static fields, swaps in a new client
 * set to one-shot mode and starts it. When the SDK reports, the shared static listener reads those
 * fields. On error code 0 the callback gets the location. On any other code the main screen is
 * opened, the error is logged and a toast is shown. Both branches destroy the client afterwards.
 */
package com.bridario.lib_common.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.interf.AMapLocationCallback;

/**
 * 高德定位
 */
public class AMapUtil {

    public static Context mContext;
    public static AMapLocationCallback mAMapLocationCallback;

    public static AMapLocationClient mLocationClient = null;
    /**
     * This one listener is shared by every client that getLocation creates. It reads
     * mAMapLocationCallback and mLocationClient when the result arrives, not when the request was
     * made.
     */
    public static AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored: no callback, no toast, and the client is not destroyed on
            // this path.
            if (null != aMapLocation) {
                // Only error code 0 counts as success. Any other code takes the failure branch,
                // where the callback is never invoked.
                if (aMapLocation.getErrorCode() == 0) {
                    mAMapLocationCallback.onLocationSuccess(aMapLocation);
                    mLocationClient.onDestroy();
                } else {
                    ActivityUtil.startMainActivity();
                    L.v("aMapLocationAmapError","location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    ToastUtils.showLong( "位置消息获取失败");
                    mLocationClient.onDestroy();
                }
            }
        }
    };

    public static void getLocation(Context context, AMapLocationCallback aMapLocationCallback){
        // Context and callback are static, so a second call before the first result replaces them
        // and only the latest caller is notified. The earlier client is destroyed first, so that
        // only the client in mLocationClient runs.
        mContext = context;
        mAMapLocationCallback = aMapLocationCallback;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
            //初始化定位
            mLocationClient = new AMapLocationClient(context);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //获取一次定位结果：
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // One-shot mode, so the SDK delivers a single result instead of periodic updates.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
    }

    /**
     * If getLocation was never called, both checks fail and nothing happens.
     */
    public static void destory(){
        if(mContext != null){
            mContext = null;
        }

        if( mLocationClient != null){
            mLocationClient.onDestroy();
        }
    }
}
