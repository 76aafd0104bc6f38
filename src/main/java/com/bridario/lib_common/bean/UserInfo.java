/*
 * Holds the signed-in user's id, name, phone, avatar, VIP flag and VIP expiry.
 */
package com.bridario.lib_common.bean;

/**
 * The signed-in user; isVip is 0 or 1.
 */
public class UserInfo {

    private int id;
    private String name;
    private String phone;
    private String avatar;
    /**
     * An int, not a boolean, so callers test it against 1; a missing value reads as 0.
     */
    private int isVip;
    /**
     * The expiry stays a string, as in GoodsAndPayInfo.
     */
    private String vipLimitTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public void setVipLimitTime(String vipLimitTime) {
        this.vipLimitTime = vipLimitTime;
    }
}
