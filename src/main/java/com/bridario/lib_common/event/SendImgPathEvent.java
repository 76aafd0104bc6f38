package com.bridario.lib_common.event;

/**
 * The path of an image picked for the avatar.
 */
public class SendImgPathEvent {

    private final String path;

    public SendImgPathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
