package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK (a sign-in service and server, not rebuilt): the SDK's options; the defaults serve.
 */
public class SDKOptions {
}
