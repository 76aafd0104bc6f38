package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK (a sign-in service and server, not rebuilt): a request whose outcome goes to the callback set on it.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
