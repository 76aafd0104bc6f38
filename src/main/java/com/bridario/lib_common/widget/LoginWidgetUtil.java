/*
 * Runs the app's login flow and stores its result. When no user token is saved, startLoginActivity
 * opens a one-tap carrier login page through QPOneLogin, built from a custom bottom view and a
 * theme. The token callback passes the returned cid to oneLogin. phoneLogin is the other route,
 * fed by an SMS code that sendCheckCode requests while counting down on a button. Both routes
 * reach login, which posts to /v1/login/submit, then nimLogin signs in to NIM and saves the
 * tokens. Static mContext, mTipDialog and mTimer are shared across these calls, and destory
 * releases them.
 */
package com.bridario.lib_common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.qipeng.yp.onelogin.QPOneLogin;
import com.qipeng.yp.onelogin.callback.AbsQPResultCallback;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.bean.LoginSubmitInfo;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录相关的辅助类
 */
public class LoginWidgetUtil {
    /**
     * Set on every login call and nulled by destory; no code here reads it.
     */
    private static Context mContext;
    /**
     * Loading dialog of the most recent login call, replaced by each new call. nimLogin callbacks
     * and destory reach it through this field to dismiss it.
     */
    private static QMUITipDialog mTipDialog;

    /**
     * Returns true when no token is stored and the one-tap flow was started. Returns false when a
     * token exists, so the caller can go on as logged in.
     */
    public static boolean startLoginActivity(Context context) {
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            startOneLogin(context);
            return true;
        }
        return false;
    }

    /**
     * Login state here is only the non-empty stored token, which this class sets only in
     * nimLogin's success callback.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(UserInfoManager.getUserToken());
    }

    /**
     * Shows a local loading dialog, separate from mTipDialog, which each result callback below
     * cancels. Then it registers a custom view, builds the theme and requests the token.
     */
    public static void startOneLogin(Context context) {
        // 构建完整自定义View
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载...")
                .create();
        tipDialog.show();

        // The context must resolve to an Activity, because its layout inflater builds the custom
        // view.
        Activity mActivity = ActivityUtils.getActivityByContext(context);
        //自定义布局
        View authView = mActivity.getLayoutInflater().inflate(R.layout.custom_login, null);
        //自定义布局中的子view的id查找，并设置点击事件
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Zero margins and ALIGN_PARENT_BOTTOM pin the full-width custom view to the bottom of the
        // auth page's relative layout.
        mLayoutParams.setMargins(0, 0, 0, 0);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  //设置对齐方式
        authView.setLayoutParams(mLayoutParams);

        // Each of the three links opens a web page titled with the agreement name, loading its URL
        // from ApiConfig.
        authView.findViewById(R.id.tv_authentication_clause).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.startWebViewActivity("联通统一认证服务条款", ApiConfig.UnicomAuthAgreementUrl);
                    }
                });
        authView.findViewById(R.id.tv_user_protocol).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.startWebViewActivity("用户协议", ApiConfig.UserAgreementUrl);
                    }
                });
        authView.findViewById(R.id.tv_user_policy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.startWebViewActivity("隐私协议", ApiConfig.PrivacyAgreementUrl);
                    }
                });

        // Wraps authView in a register-view config. It is added under the key "title_btn" before
        // requestToken, which is the last step of this method.
        AuthRegisterViewConfig authRegisterViewConfig = new AuthRegisterViewConfig.Builder()
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Log.d("", "");
                    }
                })
                .setView(authView)
                .setRootViewId(0)
                .build();
        QPOneLogin.getInstance().addOneLoginRegisterViewConfig("title_btn", authRegisterViewConfig);
        // The theme fixes colours, text, sizes and offsets of the auth page widgets as literal
        // numbers. The privacy checkbox's third argument is the negation of getIsSwitchAudit(), so
        // it flips with that stored flag.
        OneLoginThemeConfig config = new OneLoginThemeConfig.Builder()
                //状态栏颜色设置
                .setStatusBar(0xFFFFFFFF, 0xFFFFFFFF, true)
                //授权页导航栏返回按钮
                .setAuthNavReturnImgView("img_return_black", 12, 20, false,20)
                //授权页导航栏标题
                .setAuthNavTextView("一键登录", 0xFF333333, 20, false, "", 0xFF333333, 17)
                .setLogoImgView("icon", 88, 88, false, 100, 0, 0)
                //电话号码(登录码)
                .setNumberView(0xFF3D424C, 24, 300, 0, 0)
                //切换登录方式文本控件
                .setSwitchView("其他手机号登录", 0xFF353535, 16, false, 420, 0, 0).setSwitchViewLayout("", 300, 50)
                //授权页登录按钮样式
                .setLogBtnLayout("img_login_submit", 270, 80, 350, 0, 0).setLogBtnTextView("免密安全登录", 0xFFFFFFFF, 18)
                //隐私协议条款
                .setPrivacyLayout(250, 0, 25, 0, true).setPrivacyTextView("登录即同意", "、", "和", "并使用本机号码登录")
                .setPrivacyClauseText("用户协议", ApiConfig.UserAgreementUrl, "隐私协议", ApiConfig.PrivacyAgreementUrl, "", "")
                .setPrivacyClauseView(0xFF999999, 0xFF1CBE94, 11)
                //品牌语
                .setSloganView(0xFF999999, 13, 0, 70, 0)
                /**
                 * 勾选框样式及大小
                 */
                .setPrivacyCheckBox("img_allow_cancel", "img_allow_choose", !UserInfoManager.getIsSwitchAudit(), 13, 10)
                .build();

        AbsQPResultCallback qpResultCallback = new AbsQPResultCallback() {
            @Override
            public void onSuccess(final String message) {
                // The success message is parsed as JSON and its "cid" is read. optString yields ""
                // when the key is missing, and login then leaves yijianCid out of the request. The
                // loading dialog is cancelled after this block whether or not parsing threw.
                L.v("messagemessage", message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String cid = jsonObject.optString("cid");
                    oneLogin(context, UserInfoManager.getLongitudeStr(),
                            UserInfoManager.getLatitudeStr(),
                            cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (tipDialog != null) {
                    tipDialog.cancel();
                }
            }

            @Override
            public void onFail(final String message) {
                if (tipDialog != null) {
                    tipDialog.cancel();
                }
                String OnelogFailinfo = "OneLogin fail message = " + message;
                Log.d("kkk", "message = " + OnelogFailinfo);

                // The fallback login screen opens only if the failure message parses as JSON. A
                // non-JSON message just prints a stack trace and the user stays where they were.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    jsonObject.optInt("errorCode");
                    // 一键登录失败时转到登录页
                    ActivityUtil.startLoginActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // This and the remaining callbacks only cancel the loading dialog and log. Any first
            // event on the auth page removes the spinner.
            @Override
            public void onAuthActivityCreate(final Activity activity) {
                if (tipDialog != null) {
                    tipDialog.cancel();
                }
                Log.d("qipeng_log", "onAuthActivityCreate");
            }

            @Override
            public void onAuthWebActivityCreate(final Activity webViewActivity) {
                if (tipDialog != null) {
                    tipDialog.cancel();
                }
                Log.d("qipeng_log", "onAuthWebActivityCreate");
            }

            @Override
            public void onLoginButtonClick() {
                if (tipDialog != null) {
                    tipDialog.cancel();
                }
                Log.d("qipeng_log", "onLoginButtonClick");
            }

            @Override
            public void onPrivacyCheckBoxClick(final boolean checked) {
                if (tipDialog != null) {
                    tipDialog.cancel();
                }
                Log.d("qipeng_log", "onPrivacyCheckBoxClick");
            }

            @Override
            public void onPrivacyClick(final String privacyName, final String privacyUrl) {
                if (tipDialog != null) {
                    tipDialog.cancel();
                }
                Log.d("qipeng_log", "onPrivacyClick");
            }

        };
        // 请求token
        QPOneLogin.getInstance().requestToken(config, qpResultCallback);
    }

    /**
     * Holds only the latest countdown, so destory can cancel just that one.
     */
    private static CountDownTimer mTimer;

    /**
     * Any null argument returns silently, with no countdown and no request.
     */
    public static void sendCheckCode(final TextView tvSendCheckCode, final Context context, String phoneNumber) {
        if (tvSendCheckCode == null || context == null || phoneNumber == null) {
            return;
        }
        // The button stays disabled for 60 s. onTick shows whole seconds by integer division, so
        // 59400 ms shows "59s". onFinish re-enables it and restores the prompt.
        tvSendCheckCode.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCheckCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvSendCheckCode.setEnabled(true);
                tvSendCheckCode.setText("获取验证码");
            }
        }.start();
        // The request goes out after the countdown has started, so the countdown runs even if
        // sending fails. Only success shows a toast.
        Map<String, String> mMap = new ArrayMap<>();
        mMap.put("phone", phoneNumber);
        NetRequestUtil.netSuccessRequest(context, mMap, "/v1/login/sendPhoneCode", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showLong("验证码已发送");
            }
        });
    }

    /**
     * Passes empty phone and code, so login sends lng, lat and yijianCid only, and later finishes
     * no activity.
     */
    public static void oneLogin(Context context, String lng, String lat, String cid) {
        login(context, lng, lat, "", "", cid);
    }

    /**
     * Passes an empty cid, so yijianCid is omitted and the calling activity is finished after NIM
     * login succeeds.
     */
    public static void phoneLogin(Context context, String lng, String lat, String phone, String code) {
        login(context, lng, lat, phone, code, "");
    }

    /**
     * lng and lat are always put, even if null or empty. phone, code and yijianCid are put only
     * when non-empty; for example, phoneLogin("a","b","138…","1234") sends lng, lat, phone and
     * code. The new dialog is also handed to netSuccessRequest.
     */
    private static void login(final Context context, String lng, String lat, final String phone, String code, String yijianCid) {
        mContext = context;
        mTipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载...")
                .create();
        mTipDialog.show();
        Map<String, String> mMap = new ArrayMap<>();
        mMap.put("lng", lng);
        mMap.put("lat", lat);
        if (!TextUtils.isEmpty(phone)) {
            mMap.put("phone", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            mMap.put("code", code);
        }
        if (!TextUtils.isEmpty(yijianCid)) {
            mMap.put("yijianCid", yijianCid);
        }
        NetRequestUtil.netSuccessRequest(context, mTipDialog, mMap, "/v1/login/submit", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String response) {
                // A response that does not map to LoginSubmitInfo ends the flow here with a toast.
                // Nothing is saved and no NIM login takes place.
                LoginSubmitInfo loginSubmitInfo = DataAnalysisUtil.jsonToBean(response, LoginSubmitInfo.class);
                if (loginSubmitInfo == null) {
                    ToastUtils.showLong("数据异常，请重试");
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                    }
                    return;
                }
                // A non-empty phone marks the SMS route, whose host activity should close on
                // success. The one-tap route passes null and relies on dismissAuthActivity
                // instead.
                if (!TextUtils.isEmpty(phone)) {
                    nimLogin(context, loginSubmitInfo);
                } else {
                    nimLogin(null, loginSubmitInfo);
                }
            }
        });
    }

    /**
     * Logs in to NIM with the accid and token from the submit response. The three tokens are saved
     * only when NIM login succeeds, so on failure or exception isLogin stays false. Every outcome
     * dismisses mTipDialog and the one-tap auth page.
     */
    private static void nimLogin(final Context context, final LoginSubmitInfo loginSubmitInfo) {
        LoginInfo info = new LoginInfo(loginSubmitInfo.getYunxinAccid(), loginSubmitInfo.getYunxinToken());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        ToastUtils.showLong("登录成功");
                        if (mTipDialog != null) {
                            mTipDialog.dismiss();
                        }
                        // Tokens are saved before the host activity finishes, so screens resumed
                        // after it see the logged-in state.
                        UserInfoManager.setUserNimAccid(loginSubmitInfo.getYunxinAccid());
                        UserInfoManager.setUserNimToken(loginSubmitInfo.getYunxinToken());
                        UserInfoManager.setUserToken(loginSubmitInfo.getToken());
                        if (context != null) {
                            ActivityUtils.getActivityByContext(context).finish();
                        }
                        QPOneLogin.getInstance().dismissAuthActivity();//一键登录关闭授权页
                    }

                    @Override
                    public void onFailed(int code) {
                        L.v("nimLoginonFailed", code + "");
                        if (mTipDialog != null) {
                            mTipDialog.dismiss();
                        }
                        QPOneLogin.getInstance().dismissAuthActivity();//一键登录关闭授权页
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showLong("账号登录异常，请重启APP试试");
                        if (mTipDialog != null) {
                            mTipDialog.dismiss();
                        }
                        QPOneLogin.getInstance().dismissAuthActivity();//一键登录关闭授权页
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Cancels the countdown and dismisses the loading dialog. mTimer and mTipDialog keep their
     * references, which is why later null checks still pass and dismiss is called on an already
     * dismissed dialog.
     */
    @SuppressLint("MissingPermission")
    public static void destory() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
    }
}
