/*
 * Writes verbose log lines; String.valueOf turns a null message into "null".
 */
package com.bridario.lib_common.util;

import android.util.Log;

/**
 * Logcat.
 */
public class L {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
