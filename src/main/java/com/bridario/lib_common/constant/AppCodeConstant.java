/*
 * Tells which UI variant is running by comparing the stored app code with one constant per
 * variant. Each isBelong method reads UserInfoManager afresh. Because a single string is stored,
 * at most one of them returns true at a time.
 */
package com.bridario.lib_common.constant;

import com.bridario.lib_common.UserInfoManager;

/**
 * Tells the UI variant from the stored app code. Each variant has its own code; this app is the
 * first UI (50001).
 */
public class AppCodeConstant {

    /**
     * Variant codes compared as exact strings, so "50001" matches but " 50001" does not.
     */
    public static final String FIRST_UI = "50001";
    public static final String SECOND_UI = "50002";
    public static final String THIRD_UI = "50003";
    public static final String NINTH_UI = "50009";
    public static final String TENTH_UI = "50010";
    public static final String ELEVENTH_UI = "50011";

    /**
     * equals is called on the constant, so a null stored code gives false instead of throwing.
     */
    private static boolean isBelong(String code) {
        return code.equals(UserInfoManager.getAppCode());
    }

    public static boolean isBelongFirsUI() {
        return isBelong(FIRST_UI);
    }

    public static boolean isBelongSecondUI() {
        return isBelong(SECOND_UI);
    }

    public static boolean isBelongThirdUI() {
        return isBelong(THIRD_UI);
    }

    public static boolean isBelongNinthUI() {
        return isBelong(NINTH_UI);
    }

    public static boolean isBelongTenthUI() {
        return isBelong(TENTH_UI);
    }

    public static boolean isBelongEleventhUI() {
        return isBelong(ELEVENTH_UI);
    }
}
