package com.netease.nimlib.sdk.msg.model;

/**
 * Stand-in for the NetEase IM SDK (a sign-in service and server, not rebuilt): a custom notification pushed by the IM server.
 */
public class CustomNotification {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
