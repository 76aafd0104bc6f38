package com.qipeng.yp.onelogin.callback;

/**
 * Stand-in for the carrier one-click login SDK (a sign-in service, not rebuilt): the outcome of a call, as a JSON message.
 */
public interface QPResultCallback {
    void onSuccess(String message);

    void onFail(String message);
}
