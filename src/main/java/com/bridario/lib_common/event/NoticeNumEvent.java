package com.bridario.lib_common.event;

/**
 * The count of new notices for the home badge; clean hides the badge.
 */
public class NoticeNumEvent {

    private final String noticeNum;
    private final boolean clean;

    public NoticeNumEvent(String noticeNum, boolean clean) {
        this.noticeNum = noticeNum;
        this.clean = clean;
    }

    public String getNoticeNum() {
        return noticeNum;
    }

    public boolean isClean() {
        return clean;
    }
}
