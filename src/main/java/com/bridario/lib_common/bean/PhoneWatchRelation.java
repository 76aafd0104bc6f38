package com.bridario.lib_common.bean;

/**
 * 0 no account has the number, 1 no relation yet, 2 application pending, 3 already added.
 */
public class PhoneWatchRelation {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
