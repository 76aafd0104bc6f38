/*
 * Holds one message row: id, text, time, the watch it concerns and its watch status.
 */
package com.bridario.lib_common.bean;

/**
 * A notice; watchStatus 1 is a pending watch application, 3 rejected, 4 agreed.
 */
public class NoticeBean {

    private String id;
    private String content;
    private String time;
    /**
     * The watch this notice refers to; 0 when absent.
     */
    private int watchId;
    /**
     * 0 when absent, which FirstNoticeAdapter treats like any status other than 1, 3 or 4: no
     * buttons and no label.
     */
    private int watchStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWatchId() {
        return watchId;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public int getWatchStatus() {
        return watchStatus;
    }

    public void setWatchStatus(int watchStatus) {
        this.watchStatus = watchStatus;
    }
}
