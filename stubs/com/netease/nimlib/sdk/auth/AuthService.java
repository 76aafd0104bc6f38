package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Stand-in for the NetEase IM SDK (a sign-in service and server, not rebuilt): IM sign-in.
 */
public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);
}
