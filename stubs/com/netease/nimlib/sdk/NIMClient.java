package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK (a sign-in service and server, not rebuilt): login succeeds for a non-empty account and token and fails
 * (code 302) otherwise; custom-notification observers registered with true are kept until removed
 * with false, and receiveCustomNotification delivers a notification to them as the IM server would.
 * Outcomes reach the app on the main thread.
 */
public class NIMClient {

    private static final List<Observer<CustomNotification>> OBSERVERS = new ArrayList<>();

    private static final AuthService AUTH = info -> callback -> new Handler(Looper.getMainLooper()).post(() -> {
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            callback.onSuccess(info);
        } else {
            callback.onFailed(302);
        }
    });

    private static final MsgServiceObserve MSG_OBSERVE = (observer, register) -> {
        OBSERVERS.remove(observer);
        if (register) {
            OBSERVERS.add(observer);
        }
    };

    public static void init(Context context, LoginInfo info, SDKOptions options) {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH;
        }
        if (clazz == MsgServiceObserve.class) {
            return (T) MSG_OBSERVE;
        }
        throw new IllegalArgumentException("no service " + clazz.getName());
    }

    /**
     * The IM server's push of a custom notification to this client.
     */
    public static void receiveCustomNotification(CustomNotification notification) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<CustomNotification> observer : new ArrayList<>(OBSERVERS)) {
                observer.onEvent(notification);
            }
        });
    }
}
