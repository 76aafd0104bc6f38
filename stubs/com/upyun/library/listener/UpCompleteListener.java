package com.upyun.library.listener;

/**
 * Replacement for the UpYun upload SDK (not served): the outcome of an upload and the storage end's
 * reply.
 */
public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
