package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK (a sign-in service and server, not rebuilt): the outcome of a request.
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
