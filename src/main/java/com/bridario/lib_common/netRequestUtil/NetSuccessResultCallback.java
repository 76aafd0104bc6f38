package com.bridario.lib_common.netRequestUtil;

/**
 * Receives the data of a successful reply, on the main thread.
 */
public interface NetSuccessResultCallback {
    void onSuccess(String data);
}
