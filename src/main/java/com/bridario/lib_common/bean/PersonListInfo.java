/*
 * Holds one watched person: uid, phone, remark name, avatar, position strings, online time and a
 * list of in/out places. The static nested InOutLocationsBean describes each place.
 */
package com.bridario.lib_common.bean;

import java.util.List;

/**
 * A person on the home grid and the map strip; onlineTime is "" when offline.
 */
public class PersonListInfo {

    private int uid;
    private String phone;
    private String remarkName;
    private String avatar;
    /**
     * geo and geoDesc are separate strings; TrackActivity shows a position from the "geo" extra,
     * or "未知" when it is empty.
     */
    private String geo;
    private String geoDesc;
    /**
     * Empty means offline, and TrackActivity then shows "离线" in place of a time.
     */
    private String onlineTime;
    /**
     * FriendSettingActivity receives this list as a JSON string and shows one line per place name.
     */
    private List<InOutLocationsBean> inOutLocations;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getGeoDesc() {
        return geoDesc;
    }

    public void setGeoDesc(String geoDesc) {
        this.geoDesc = geoDesc;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public List<InOutLocationsBean> getInOutLocations() {
        return inOutLocations;
    }

    public void setInOutLocations(List<InOutLocationsBean> inOutLocations) {
        this.inOutLocations = inOutLocations;
    }

    /**
     * A place whose arrival and departure are reported.
     */
    public static class InOutLocationsBean {

        private String name;
        /**
         * The place's position, kept as a string.
         */
        private String geo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGeo() {
            return geo;
        }

        public void setGeo(String geo) {
            this.geo = geo;
        }
    }
}
