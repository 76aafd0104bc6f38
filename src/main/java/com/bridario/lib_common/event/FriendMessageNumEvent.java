package com.bridario.lib_common.event;

/**
 * The count of friend messages shown and the id of the newest one.
 */
public class FriendMessageNumEvent {

    public final String num;
    public final String id;

    public FriendMessageNumEvent(String num, String id) {
        this.num = num;
        this.id = id;
    }
}
