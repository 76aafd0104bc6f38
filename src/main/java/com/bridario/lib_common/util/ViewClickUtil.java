package com.bridario.lib_common.util;

/**
 * Guards against double taps.
 */
public class ViewClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * False for a click within MIN_INTERVAL ms of the last one that passed.
     */
    public static boolean singleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
