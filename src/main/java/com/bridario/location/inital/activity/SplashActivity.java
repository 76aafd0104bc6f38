/*
 * Runs the start-up screen: it goes full screen, then either shows the user protocol dialog and
 * waits for an EnterAppEvent, or goes straight to the init request. The init response is stored
 * raw and as parsed fields in UserInfoManager. Then the location permission is requested. A
 * granted permission with location services on leads to one location fix, whose coordinates,
 * address and time are stored before the main screen opens and the splash finishes. A declined
 * dialog at either the permission or the location-services step opens the main screen without a
 * location.
 */
package com.bridario.location.inital.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.InitInfo;
import com.bridario.lib_common.dialogFragment.UserProtocolDialogFragment;
import com.bridario.lib_common.event.EnterAppEvent;
import com.bridario.lib_common.interf.AMapLocationCallback;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.AMapUtil;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.LocationUtils;
import com.bridario.lib_common.util.MyDialogTool;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {

    /**
     * Counts fixes delivered to this instance; onDestroy sets it back to 0.
     */
    private int locationCount=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the protocol dialog is shown so the EnterAppEvent it may lead to is
        // received; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ScreenUtils.setFullScreen(this);
        BarUtils.setStatusBarVisibility(this, false);
        // A false flag shows the dialog and defers the init request to EnterAppEvent; otherwise
        // the request is sent at once.
        if (!UserInfoManager.getIsShowUserProtocolDialog()) {
            new UserProtocolDialogFragment().show(getFragmentManager(),"");
            }else{
            getInitData();
        }


    }

    /**
     * Resumes start-up at the init request; MAIN thread mode keeps the later dialogs and activity
     * start on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EnterAppEvent(EnterAppEvent event) {
        getInitData();
    }
    /**
     * 获取app 所需要的数据
     */
    private void getInitData() {
        // No parameters are sent and only the success path is handled; onSuccess keeps the raw
        // JSON, saves the parsed fields, then starts the permission step, so the main screen finds
        // the init data already stored.
        NetRequestUtil.netSuccessRequest(this, null, "/v1/init/getInitData", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfoManager.setInitData(result);
                InitInfo info= DataAnalysisUtil.jsonToBean(result,InitInfo.class);
                saveInitData(info);
                    getUserLocationPermission();

            }
        });
    }
    /**
     * Copies seven fields of the parsed response into UserInfoManager, each through its own
     * setter.
     */
    private void saveInitData(InitInfo info) {
        UserInfoManager.setImei(info.getIMEI());
        UserInfoManager.setQqService(info.getQqService());
        UserInfoManager.setWeixinService(info.getWeixinService());
        UserInfoManager.setPhoneService(info.getPhoneService());
        UserInfoManager.setServiceTime(info.getServiceTime());
        UserInfoManager.setIsAudit(info.isIsAudit());
        UserInfoManager.setIsSwitchAudit(info.isSwitchAudit());

    }

    private void getUserLocationPermission() {
        // Both outcomes leave the splash. Granted goes on to a location fix. Denied offers the
        // app's settings screen or opens the main screen without a location.
        PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startLocation();
            }

            @Override
            public void onDenied() {
                // Offers a choice of going to settings or declining; only declining leaves the
                // splash.
                MyDialogTool.showCustomDialog(SplashActivity.this, "App需要访问位置权限才能更好的使用", "去设置"
                        , "残忍拒绝", new MyDialogTool.DialogCallBack() {
                    @Override
                    public void setOnConfrimListener() {
                        // The permission is granted in the app's own settings.
                        PermissionUtils.launchAppDetailsSettings();

                    }

                    @Override
                    public void setOnCancelListener() {
                       // The main screen is started before finish() so the task still has an
                       // activity when the splash closes.
                       ActivityUtil.startMainActivity();
                       finish();
                    }
                });
            }
        }).request();
    }
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Permission alone is not enough: if device location services are off, the user is offered
        // the location settings instead of a fix.
        if (!LocationUtils.isLocationEnabled()) {
            MyDialogTool.showCustomDialog(SplashActivity.this, "App需要访问位置权限才能更好的使用", "去设置"
                    , "残忍拒绝", new MyDialogTool.DialogCallBack() {
                @Override
                public void setOnConfrimListener() {
                    LocationUtils.openGpsSettings();
                }

                @Override
                public void setOnCancelListener() {
                   ActivityUtil.startMainActivity();
                   finish();
                }
            });
        } else {
            // On success the fix is stored and the main screen opens; a failed fix leaves the
            // splash showing.
            AMapUtil.getLocation(this, new AMapLocationCallback() {
                @Override
                public void onLocationSuccess(AMapLocation aMapLocation) {

                    locationCount++;
                    L.v("aMapLocation,,","纬度："+aMapLocation.getLatitude()+";;经度："+aMapLocation.getLongitude());
                    L.v("aMapLocation,定位类型：",""+aMapLocation.getLocationType());
                    // Only a stored "1" skips the reset; any other value writes "2" and sets both
                    // message counters to 0, and since "2" does not match "1", a later fix takes
                    // the reset branch again.
                    if(SPStaticUtils.getString("noticeflag").equals("1")){
                        SPStaticUtils.put("noticeflag","1");
                    }else{
                        //第一次启动
                        SPStaticUtils.put("noticeflag","2");
                        //系统消息
                        SPStaticUtils.put("systemLastNum",0);
                        //好友消息
                        SPStaticUtils.put("friendLastNum",0);
                    }



                    // Formats the fix's own timestamp, not the current time, to second precision
                    // in the default time zone.
                    String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(aMapLocation.getTime()));
                    // Coordinates are stored as strings built from the doubles, such as "39.9" for
                    // a latitude of 39.9.
                    UserInfoManager.setLatitudeStr("" + aMapLocation.getLatitude());
                    UserInfoManager.setLongitudeStr("" + aMapLocation.getLongitude());
                    UserInfoManager.setAddressInfo(aMapLocation.getAddress());
                   UserInfoManager.setAddressTimeInfo(curTime);
                    ActivityUtil.startMainActivity();


                    finish();
                }

                @Override
                public void onLocationFail() {

                }
            });
        }
    }
    @Override
    @SuppressLint("MissingPermission")
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates registered through LocationUtils when the splash is destroyed.
        LocationUtils.unregister();
        locationCount = 0;
        // Guarded so unregister runs only while this instance is a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
