package com.bridario.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * What a phone does for the app and Robolectric doesn't, done after the app's own start.
 */
final class Host {

    static void prepare(Application app) throws Exception {
        // An installed app is signed.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature("3082")});
        // The manifest's UtilsFileProvider starts utilcode with the app.
        Utils.init(app);
        // ARouter keeps the first application it was given for the life of its class loader.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        ARouter.init(app);
        // ButterKnife re-enables clicks through a task on the main looper, which Robolectric drops
        // between tests.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
    }
}
