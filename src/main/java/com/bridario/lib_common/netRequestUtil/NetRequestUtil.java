/*
 * Runs every request on one daemon thread, so requests go out one at a time in the order they were
 * queued. Each reply is read in full, parsed with fastjson, and handed back through a Handler
 * bound to the main looper. The token is read on the caller's thread when the request is made, not
 * when it runs.
 */
package com.bridario.lib_common.netRequestUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.util.L;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts the params with the stored user token to ApiConfig.BaseUrl + path, off the main thread.
 * A reply {"code":0,"data":...} hands its data to the callback on the main thread; an error reply
 * or a failed call shows its message in a toast, dismisses the given dialog and never reaches the
 * callback. On success the caller dismisses its own dialog.
 */
public class NetRequestUtil {

    /**
     * A single worker: a slow request delays every later one, and the daemon flag keeps the thread
     * from holding the process open.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "NetRequestUtil");
        thread.setDaemon(true);
        return thread;
    });

    public static void netSuccessRequest(Context context, Map<String, String> params, String path, NetSuccessResultCallback callback) {
        // Without a tip dialog, a failure only shows its toast.
        netSuccessRequest(context, null, params, path, callback);
    }

    public static void netSuccessRequest(Context context, QMUITipDialog tipDialog, Map<String, String> params, String path, NetSuccessResultCallback callback) {
        // Read before queuing, so a request carries the token that was current when it was made.
        String token = UserInfoManager.getUserToken();
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            JSONObject reply = post(ApiConfig.BaseUrl + path, token, params);
            main.post(() -> {
                // Success needs a non-null reply with code 0. getIntValue reads a missing code as
                // 0, so a JSON object without code also counts as success, and data may then be
                // null.
                if (reply != null && reply.getIntValue("code") == 0) {
                    callback.onSuccess(reply.getString("data"));
                    return;
                }
                L.v("NetRequestUtil", path + " " + reply);
                // Error replies toast their msg field; a null reply, from a failed connection or a
                // body that is no JSON object, toasts a generic network-failure text.
                ToastUtils.showLong(reply == null ? "网络连接失败，请稍后重试" : reply.getString("msg"));
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            });
        });
    }

    /**
     * The parsed reply, or null where the call failed or the reply is no JSON object.
     */
    private static JSONObject post(String url, String token, Map<String, String> params) {
        // Encoding, connection, timeout and parse failures all end in null.
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Builds key=value pairs joined by &, each URL-encoded as UTF-8, in the map's
                    // iteration order; a null value is sent as an empty one, e.g. {a=1, b=null}
                    // gives a=1&b=.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Fifteen seconds for connecting and fifteen for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("token", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For status 400 and above the error stream is read, so an error body is still parsed
            // for its msg. A null stream skips the read loop and leaves the body empty.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            connection.disconnect();
            return JSON.parseObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            L.v("NetRequestUtil", url + " " + e);
            return null;
        }
    }
}
