package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK (a sign-in service and server, not rebuilt): receives pushed events.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
