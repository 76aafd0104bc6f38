package com.bridario.lib_common.event;

/**
 * The profile as loaded on the mine tab.
 */
public class AvatarInfoEvent {

    public final String name;
    public final String phone;
    public final String avatar;

    public AvatarInfoEvent(String name, String phone, String avatar) {
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
    }
}
