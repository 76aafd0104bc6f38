/*
 * Holds the login reply: the app's session token and a yunxin account id and token.
 */
package com.bridario.lib_common.bean;

/**
 * The reply of /v1/login/submit.
 */
public class LoginSubmitInfo {

    /**
     * Each stays null if the reply omits it.
     */
    private String token;
    private String yunxinAccid;
    private String yunxinToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }
}
