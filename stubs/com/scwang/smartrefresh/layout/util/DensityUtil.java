package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/**
 * Replacement for SmartRefreshLayout 1.0.x (not served): dp to pixels.
 */
public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
