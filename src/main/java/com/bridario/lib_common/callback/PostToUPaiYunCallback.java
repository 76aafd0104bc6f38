package com.bridario.lib_common.callback;

/**
 * The outcome of an upload: the address "/dir/name" of the stored file.
 */
public interface PostToUPaiYunCallback {
    void onSuccess(String url);

    void onFail(String error);
}
