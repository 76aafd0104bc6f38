/*
 * Checks what the app sets up at start and the splash screen's path onward. The first tests read
 * values the application has already stored before the test body runs, such as the app code,
 * channel, upgrade screens and analytics init flag, and resolve a route through ARouter. The rest
 * launch SplashActivity and follow one branch each: accepting or declining the protocol, a normal
 * start with a fix, location allowed but switched off, and location denied. The branches past the
 * protocol mark it accepted before launching, and several finish by tapping a button in the dialog
 * that appears.
 */
package com.bridario.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.FakeCallActivity;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.location.inital.activity.SplashActivity;
import com.bridario.location.main.MainActivity;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The app's start, the user protocol and the start-up chain.
 */
public class StartupTest extends AppTestBase {

    @Test
    public void appStartStoresCodeAndChannelAndStartsTheSdks() {
        assertEquals("50001", UserInfoManager.getAppCode());
        assertEquals("vivo", SPStaticUtils.getString("appChannel"));
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        assertTrue(UMConfigure.isInit);
        // Resolving this route string through ARouter shows that the route tables were loaded when
        // the app started.
        ARouter.getInstance().build("/common/FakeCallActivity").navigation();
        assertEquals(FakeCallActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoredCodeIsTheFirstUiOnly() {
        assertTrue(AppCodeConstant.isBelongFirsUI());
        assertFalse(AppCodeConstant.isBelongSecondUI() || AppCodeConstant.isBelongThirdUI() || AppCodeConstant.isBelongNinthUI()
                || AppCodeConstant.isBelongTenthUI() || AppCodeConstant.isBelongEleventhUI());
        // Storing a different code makes the first-UI check false, so the check follows the stored
        // code.
        UserInfoManager.setAppCode("default");
        assertFalse(AppCodeConstant.isBelongFirsUI());
    }

    @Test
    public void acceptingTheProtocolStoresItAndGoesOn() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // The protocol dialog is a framework DialogFragment found under an empty tag.
        DialogFragment protocol = (DialogFragment) splash.getFragmentManager().findFragmentByTag("");
        assertNotNull(protocol);
        tap(protocol.getView().findViewById(R.id.tv_confirm));
        assertTrue(UserInfoManager.getIsShowUserProtocolDialog());
        // EnterAppEvent goes on with the init data
        await(() -> SPStaticUtils.getString("initData").contains("qqService"));
    }

    @Test
    public void decliningTheProtocolLeavesTheApp() {
        SplashActivity splash = launch(SplashActivity.class, null);
        tap(((DialogFragment) splash.getFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_cancel));
        // Cancelling finishes the splash and leaves the accepted flag unset.
        assertTrue(splash.isFinishing());
        assertFalse(UserInfoManager.getIsShowUserProtocolDialog());
    }

    @Test
    public void theStartUpChainStoresTheFixAndOpensTheMainScreen() {
        // The protocol is marked accepted before launch, so the splash goes on to the start-up
        // chain.
        UserInfoManager.setIsShowUserProtocolDialog(true);
        givenAFix(31.2304, 121.4737);
        SplashActivity splash = launch(SplashActivity.class, null);
        // The splash finishing marks the end of the chain. By then the fix has been stored as
        // strings with the given digits, and init values such as noticeflag and phoneService have
        // been saved.
        await(splash::isFinishing);
        assertEquals("31.2304", UserInfoManager.getLatitudeStr());
        assertEquals("121.4737", UserInfoManager.getLongitudeStr());
        assertFalse(UserInfoManager.getAddressTimeInfo().isEmpty());
        assertEquals("2", SPStaticUtils.getString("noticeflag"));
        assertEquals("400-800-8000", SPStaticUtils.getString("phoneService"));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * The start-up chain with the location allowed but off: the dialog that it shows.
     */
    private AlertDialog locationOffDialog() {
        UserInfoManager.setIsShowUserProtocolDialog(true);
        grantLocation();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Permission is granted but both the GPS and network providers are off, so location is
        // allowed but switched off.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launch(SplashActivity.class, null);
        // The dialog appears only after queued work, so the latest dialog is polled.
        await(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void locationOffOffersTheSettings() {
        // The left button opens the system location settings.
        tap(locationOffDialog().findViewById(R.id.view_dialog_left));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStartedActivity().getAction());
    }

    @Test
    public void refusingTheSettingsOpensTheMainScreen() {
        // The right button skips the settings and goes on to the main screen.
        tap(locationOffDialog().findViewById(R.id.view_dialog_right));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denyingTheLocationShowsTheSameChoice() throws Exception {
        UserInfoManager.setIsShowUserProtocolDialog(true);
        launch(SplashActivity.class, null);
        // Without location permission the splash starts another activity to ask for it. That
        // activity is launched by the class name in the captured intent.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent asking = nextStartedActivity();
        Activity ask = launch(Class.forName(asking.getComponent().getClassName()).asSubclass(Activity.class), asking);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Every requested permission is answered denied, and the result is handed to the asking
        // activity through onRequestPermissionsResult.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("App需要访问位置权限才能更好的使用",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_title)).getText().toString());
        // The phone's settings app shows the app's own page, where the permission is given.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.InstalledAppDetails";
        // Registers a match for the app-details intent carrying this package's URI, so that intent
        // resolves in Robolectric's package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName())), settingsApp);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_left));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStartedActivity().getAction());
    }
}
