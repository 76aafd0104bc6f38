/*
 * Sets up process-wide services once per process start, before any activity is created. It stores
 * the build's app code and channel, then starts one-tap login with a token pre-fetch, Umeng
 * analytics, Bugly crash reporting and upgrade checks, NetEase IM, and finally the ARouter router.
 * Each init method works only on its own SDK singleton, and no fields are shared between them.
 * ARouter's log and debug switches are set before ARouter.init so they are in force when it runs,
 * and only in a debuggable build.
 */
package com.bridario.location.main;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.qipeng.yp.onelogin.QPOneLogin;
import com.qipeng.yp.onelogin.callback.QPResultCallback;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.util.L;
import com.bridario.location.BuildConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Bugly app id, passed to Bugly.init in initBugly.
     */
    private static final String APP_ID = "YOUR_BUGLY_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the app code and channel are already stored in UserInfoManager before any
        // later startup step runs.
        initAppData();
        initOneLogin();
        initUmeng();
        initBugly();
        initNIM();
        if (AppUtils.isAppDebug()) {
            // 打印日志
            ARouter.openLog();
            // 开启调试模式
            ARouter.openDebug();
        }
        ARouter.init(this); // 初始化路由
    }

    /**
     * 初始化基础数据
     */
    private void initAppData() {
        try {
            // The build's code and channel. If setting them throws, the catch stores the fallback
            // pair "default" / "channel" instead.
            UserInfoManager.setAppCode(BuildConfig.APP_CODE);
            UserInfoManager.setAppChannel(BuildConfig.CHANNEL);
        } catch (Exception e) {
            UserInfoManager.setAppCode("default");
            UserInfoManager.setAppChannel("channel");
        }
    }

    /**
     * 初始化友盟统计
     */
    private void initUmeng() {
        // Umeng logging is enabled in every build, unlike the Bugly and ARouter debug flags, which
        // follow AppUtils.isAppDebug(). The scenario type is set only after init.
        UMConfigure.setLogEnabled(true );
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,  null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        // 通过代码注入Crash发生时的自定义数据
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Bugly calls this callback while it handles a crash. The returned map is attached as
        // key/value data and the byte array as extra data. Both hold fixed contents here.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

                    @Override
                    public Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("Key", "Value");
                        Log.v("application", "onCrash");
                        return map;
                    }

                    @Override
                    public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                        try {
                            Log.v("application", "onCrashHan");
                            return "Extra data.".getBytes("UTF-8");
                        } catch (Exception e) {
                            Log.v("application", "onCrashHan exception");
                            // An encoding failure returns null rather than letting an exception
                            // escape from inside the crash handler.
                            return null;
                        }
                    }
                }
        );
        // Bugly debug mode follows the build type, so it is on only in debug builds. The strategy
        // hands Bugly the crash callback above.
        Bugly.init(this, APP_ID, AppUtils.isAppDebug(), strategy);
        // 自动初始化升级模块
        Beta.autoInit = true;
        // 设置是否自动检查有更新
        Beta.autoCheckUpgrade = true;
        // 设置是否自动下载wifi
        Beta.autoDownloadOnWifi = true;
        // 设置是否显示中断后的更新弹窗
        Beta.showInterruptedStrategy = true;
        // 设置是否显示消息通知
        Beta.enableNotification = true;
        // 设置是否显示中断后的更新弹窗
        Beta.showInterruptedStrategy = true;
        // 设置检查更新间隔为2分钟
        Beta.upgradeCheckPeriod = 2 * 60 * 1000;
        // 设置wifi下自动下载
        Beta.autoDownloadOnWifi = true;
        // 更新包存放到公共下载目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        //设置只能在某个activity中的展示更新弹窗
        Beta.canShowUpgradeActs.add(MainActivity.class);
    }

    /**
     * 初始化一键登录，并预取号
     */
    private void initOneLogin() {
        // One-tap login logging is enabled unconditionally. preGetToken is reached only from
        // onSuccess, so the token pre-fetch starts only after init reports success. On failure, a
        // log line is the only effect.
        QPOneLogin.getInstance().setLogEnable(true);
        QPOneLogin.getInstance().init(this, "YOUR_ONELOGIN_APP_ID", new QPResultCallback() {
            @Override
            public void onSuccess(String s) {//初始化一键登录成功
                L.v("一键登录初始化成功:", s);
                //调用预取号接口
                preGetToken();
            }

            @Override
            public void onFail(String s) {//初始化一键登录失败
                L.v("一键登录初始化错误:", s);
            }
        });
    }

    //预取号
    private static void preGetToken() {
        // Only failures are examined. The failure string is parsed as JSON, and the data-switch
        // hint is logged when errorCode is one of the listed values or the lowercased text
        // mentions an unresolved host. optInt gives 0 for a missing errorCode, so such JSON logs
        // only through the host text. A string that is not JSON throws JSONException first, which
        // is printed, and the host text is never checked.
        QPOneLogin.getInstance().preGetToken(new QPResultCallback() {
            @Override
            public void onFail(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errorCode = jsonObject.optInt("errorCode");
                    if (errorCode == -20206
                            || errorCode == -20202
                            || s.toLowerCase().contains("unable to resolve host")
                            || errorCode == -40102
                            || errorCode == -40202
                            || errorCode == -40302) {
                        L.v("onelogin", "请确保数据流量开关已开启");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Nothing from a successful pre-fetch is kept by this class.
            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * 网易云信IM 初始化
     **/
    public void initNIM() {
        // The LoginInfo and SDKOptions come from loginInfo() and options(). Both of those return
        // null, so neither is passed on. The boolean from NIMUtil.isMainProcess below is not used.
        NIMClient.init(this, loginInfo(), options());
        NIMUtil.isMainProcess(this);
    }

    private LoginInfo loginInfo() {
        return null;
    }

    private SDKOptions options() {
        return null;
    }
}
