package com.qipeng.yp.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.qipeng.yp.onelogin.callback.AbsQPResultCallback;
import com.qipeng.yp.onelogin.callback.QPResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the carrier one-click login SDK (a sign-in service, not rebuilt): this machine has no carrier SIM and no carrier gateway, so
 * it answers as the real one does without them: init succeeds, while prefetching and requesting a
 * token fail with errorCode -20202. Answers reach the app on the main thread.
 */
public class QPOneLogin {

    private static final QPOneLogin INSTANCE = new QPOneLogin();

    private final Map<String, AuthRegisterViewConfig> registerViewConfigs = new LinkedHashMap<>();
    private String appId;
    private boolean logEnable;

    public static QPOneLogin getInstance() {
        return INSTANCE;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void init(Context context, String appId, QPResultCallback callback) {
        this.appId = appId;
        answer(callback, true, 0, "init");
    }

    public void preGetToken(QPResultCallback callback) {
        answer(callback, false, -20202, "preGetToken");
    }

    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
        registerViewConfigs.put(id, config);
    }

    public void requestToken(OneLoginThemeConfig config, AbsQPResultCallback callback) {
        answer(callback, false, -20202, "requestToken");
    }

    /**
     * Closes the authorisation page; none is open without a token.
     */
    public void dismissAuthActivity() {
    }

    private void answer(QPResultCallback callback, boolean success, int errorCode, String operation) {
        JSONObject message = new JSONObject();
        try {
            message.put("appId", appId);
            message.put("operation", operation);
            if (!success) {
                message.put("errorCode", errorCode);
                message.put("msg", "no SIM card for the carrier gateway");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onSuccess(message.toString());
            } else {
                callback.onFail(message.toString());
            }
        });
    }
}
