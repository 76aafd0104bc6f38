/*
 * Stores and reads app and user values as single SharedPreferences entries through SPStaticUtils,
 * with one private key constant per entry. Each setter writes its value straight under its key,
 * and each getter reads it back with the shown default, or with the library's default string when
 * none is given. Nothing is cached in memory, so a value written anywhere in the app is seen by
 * the next read. The keys fall into two groups: app-wide values and signed-in user values.
 * removeAllData clears only the second group.
 */
package com.bridario.lib_common;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * The user's and the app's stored data, kept across starts in SharedPreferences.
 */
public class UserInfoManager {

    /**
     * These strings are the keys actually saved on the device, so changing one leaves the value
     * saved under the old string unread.
     */
    private static final String APP_CODE = "appCode";
    private static final String APP_CHANNEL = "appChannel";
    private static final String USER_PROTOCOL = "isShowUserProtocolDialog";
    private static final String INIT_DATA = "initData";
    private static final String IMEI = "imei";
    private static final String QQ_SERVICE = "qqService";
    private static final String WEIXIN_SERVICE = "weixinService";
    private static final String PHONE_SERVICE = "phoneService";
    private static final String SERVICE_TIME = "serviceTime";
    private static final String IS_AUDIT = "isAudit";
    private static final String IS_SWITCH_AUDIT = "isSwitchAudit";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ADDRESS = "address";
    private static final String ADDRESS_TIME = "addressTime";
    private static final String CUR_TAB_INDEX = "curTabIndex";
    private static final String USER_TOKEN = "userToken";
    private static final String USER_NIM_ACCID = "userNimAccid";
    private static final String USER_NIM_TOKEN = "userNimToken";
    private static final String USER_ID = "userId";
    private static final String USER_AVATAR = "userAvatar";

    public static void setAppCode(String appCode) {
        SPStaticUtils.put(APP_CODE, appCode);
    }

    /**
     * AppCodeConstant compares each of its variant codes with this value to pick the UI variant.
     */
    public static String getAppCode() {
        return SPStaticUtils.getString(APP_CODE);
    }

    public static void setAppChannel(String channel) {
        SPStaticUtils.put(APP_CHANNEL, channel);
    }

    /**
     * True once the user protocol has been accepted.
     */
    public static boolean getIsShowUserProtocolDialog() {
        // False when the key was never written, so a fresh install counts as not accepted.
        return SPStaticUtils.getBoolean(USER_PROTOCOL, false);
    }

    public static void setIsShowUserProtocolDialog(boolean accepted) {
        SPStaticUtils.put(USER_PROTOCOL, accepted);
    }

    public static void setInitData(String initData) {
        SPStaticUtils.put(INIT_DATA, initData);
    }

    public static void setImei(String imei) {
        SPStaticUtils.put(IMEI, imei);
    }

    public static void setQqService(String qqService) {
        SPStaticUtils.put(QQ_SERVICE, qqService);
    }

    public static void setWeixinService(String weixinService) {
        SPStaticUtils.put(WEIXIN_SERVICE, weixinService);
    }

    public static void setPhoneService(String phoneService) {
        SPStaticUtils.put(PHONE_SERVICE, phoneService);
    }

    public static void setServiceTime(String serviceTime) {
        SPStaticUtils.put(SERVICE_TIME, serviceTime);
    }

    /**
     * Like the other flags here, it reads false until a setter has stored a value.
     */
    public static boolean getIsAudit() {
        return SPStaticUtils.getBoolean(IS_AUDIT, false);
    }

    public static void setIsAudit(boolean isAudit) {
        SPStaticUtils.put(IS_AUDIT, isAudit);
    }

    public static boolean getIsSwitchAudit() {
        return SPStaticUtils.getBoolean(IS_SWITCH_AUDIT, false);
    }

    public static void setIsSwitchAudit(boolean isSwitchAudit) {
        SPStaticUtils.put(IS_SWITCH_AUDIT, isSwitchAudit);
    }

    /**
     * Coordinates are kept as strings, not numbers; LoginActivity passes them, longitude first,
     * into phone login.
     */
    public static String getLatitudeStr() {
        return SPStaticUtils.getString(LATITUDE);
    }

    public static void setLatitudeStr(String latitude) {
        SPStaticUtils.put(LATITUDE, latitude);
    }

    public static String getLongitudeStr() {
        return SPStaticUtils.getString(LONGITUDE);
    }

    public static void setLongitudeStr(String longitude) {
        SPStaticUtils.put(LONGITUDE, longitude);
    }

    /**
     * Read together with getAddressTimeInfo by OneKeySosActivity to show the last position and its
     * time.
     */
    public static String getAddressInfo() {
        return SPStaticUtils.getString(ADDRESS);
    }

    public static void setAddressInfo(String address) {
        SPStaticUtils.put(ADDRESS, address);
    }

    public static String getAddressTimeInfo() {
        return SPStaticUtils.getString(ADDRESS_TIME);
    }

    public static void setAddressTimeInfo(String time) {
        SPStaticUtils.put(ADDRESS_TIME, time);
    }

    /**
     * Index 0 is returned when no tab was ever saved.
     */
    public static int getCurTabIndex() {
        return SPStaticUtils.getInt(CUR_TAB_INDEX, 0);
    }

    public static void setCurTabIndex(int index) {
        SPStaticUtils.put(CUR_TAB_INDEX, index);
    }

    public static String getUserToken() {
        return SPStaticUtils.getString(USER_TOKEN);
    }

    public static void setUserToken(String token) {
        SPStaticUtils.put(USER_TOKEN, token);
    }

    public static String getUserNimAccid() {
        return SPStaticUtils.getString(USER_NIM_ACCID);
    }

    public static void setUserNimAccid(String accid) {
        SPStaticUtils.put(USER_NIM_ACCID, accid);
    }

    public static String getUserNimToken() {
        return SPStaticUtils.getString(USER_NIM_TOKEN);
    }

    public static void setUserNimToken(String token) {
        SPStaticUtils.put(USER_NIM_TOKEN, token);
    }

    /**
     * Returns 0 when no id is stored, including after removeAllData has deleted the key.
     */
    public static int getUserId() {
        return SPStaticUtils.getInt(USER_ID, 0);
    }

    public static void setUserId(int userId) {
        SPStaticUtils.put(USER_ID, userId);
    }

    public static String getUserAvatar() {
        return SPStaticUtils.getString(USER_AVATAR);
    }

    /**
     * Clears the signed-in user's data. The app's code, channel, protocol choice and init data stay.
     */
    public static void removeAllData() {
        // The location, address, address time, tab index, audit flags, IMEI and service contacts
        // also survive, since only these five keys are removed. SettingActivity calls this before
        // it posts LogoutEvent.
        SPStaticUtils.remove(USER_TOKEN);
        SPStaticUtils.remove(USER_NIM_ACCID);
        SPStaticUtils.remove(USER_NIM_TOKEN);
        SPStaticUtils.remove(USER_ID);
        SPStaticUtils.remove(USER_AVATAR);
    }
}
