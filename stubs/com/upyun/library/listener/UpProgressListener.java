package com.upyun.library.listener;

/**
 * Replacement for the UpYun upload SDK (not served): bytes sent so far of the whole request.
 */
public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
