/*
 * Holds the policy, operator, signature and directory strings the server returns for one upload.
 */
package com.bridario.lib_common.bean;

/**
 * The server's signature for one upload.
 */
public class UpaiyunInfo {

    /**
     * All four are stored as received; nothing here parses or checks them.
     */
    private String policy;
    private String operator;
    private String sign;
    private String dir;

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
