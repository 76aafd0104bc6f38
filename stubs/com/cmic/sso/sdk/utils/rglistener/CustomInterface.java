package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

/**
 * Stand-in for the carrier one-click login SDK (a sign-in service, not rebuilt): a click on a view added to the authorisation page.
 */
public interface CustomInterface {
    void onClick(Context context);
}
