package com.qipeng.yp.onelogin.callback;

import android.app.Activity;

/**
 * Stand-in for the carrier one-click login SDK (a sign-in service, not rebuilt): the outcome of a token request and the authorisation page's
 * events.
 */
public abstract class AbsQPResultCallback implements QPResultCallback {

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthWebActivityCreate(Activity webViewActivity) {
    }

    public void onLoginButtonClick() {
    }

    public void onPrivacyCheckBoxClick(boolean checked) {
    }

    public void onPrivacyClick(String privacyName, String privacyUrl) {
    }
}
