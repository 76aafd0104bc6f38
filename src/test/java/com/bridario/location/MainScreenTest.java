/*
 * Drives the main tab screen under Robolectric. Each test launches MainActivity through main() and
 * acts on it with taps, posted events or delivered notifications. It then drains the main looper
 * with idle, idleFor, settle or await before asserting, so the queued work those actions start has
 * run. Tests that check server or storage results call loggedInAs first. Map tests call givenAFix
 * before launching, so a fix already exists when the map starts. storedFixes reads the app's
 * SQLite table directly, so it counts what was written without going through the app's own code.
 */
package com.bridario.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.NoticeActivity;
import com.bridario.lib_common.event.LocationInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.dialogFragment.UserLocationDialogFragment;
import com.bridario.lib_common.fragment.MapFragment;
import com.bridario.lib_common.sqLite.SQLiteDBOperator;
import com.bridario.lib_common.view.NewMsgToastView;
import com.bridario.location.main.MainActivity;
import com.bridario.module_first.home.activity.AddLoveTaActivity;
import com.bridario.module_first.home.fragment.FirstHomeFragment;
import com.bridario.module_first.location.FirstMapFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The tab host, its notices, quitting, the map and adding from the map.
 */
public class MainScreenTest extends AppTestBase {

    /**
     * Launches MainActivity with a null intent argument; every test in this class starts its
     * screen this way.
     */
    private MainActivity main() {
        return launch(MainActivity.class, null);
    }

    @Test
    public void tabsOpenOnTheMapAndSwitch() {
        MainActivity main = main();
        // On launch the map tab is the visible one, and its button, rl_tab_second, is the selected
        // one.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FirstMapFragment").isVisible());
        assertTrue(main.findViewById(R.id.rl_tab_second).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.rl_tab_fourth).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_tab_fifth).getVisibility());
        // The location dialog is a framework fragment registered under an empty tag, so it is
        // looked up through getFragmentManager rather than the support manager.
        assertTrue(main.getFragmentManager().findFragmentByTag("") instanceof UserLocationDialogFragment);

        tap(main.findViewById(R.id.rl_tab_first));
        // The tap's tab switch runs as queued main-looper work, so the looper is drained before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FirstHomeFragment").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FirstMapFragment").isHidden());
        assertTrue(main.findViewById(R.id.rl_tab_first).isSelected());
        assertFalse(main.findViewById(R.id.rl_tab_second).isSelected());

        tap(main.findViewById(R.id.rl_tab_third));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FirstMineFragment").isVisible());
        // After the third button is tapped, the stored tab index is 2, so the index counts from
        // zero.
        assertEquals(2, UserInfoManager.getCurTabIndex());
    }

    @Test
    public void newMessagesCountOnTheBadgesAndShowInTheToastView() {
        MainActivity main = main();
        tap(main.findViewById(R.id.rl_tab_first));
        shadowOf(Looper.getMainLooper()).idle();
        // Three notifications arrive, the middle one with empty content. The badge ends at 2, so
        // the empty one is not counted, and the toast shows the last non-empty content.
        receive("小明 申请查看您的位置");
        receive("");
        receive("小红 申请查看您的位置");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_message_num_second)).getText().toString());
        NewMsgToastView toast = main.findViewById(R.id.view_new_msg_toast);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("小红 申请查看您的位置", toast.getText().toString());
        // The home tab's own notice badge repeats the same count of 2.
        TextView homeBadge = main.findViewById(R.id.tv_notice_num);
        assertEquals(View.VISIBLE, homeBadge.getVisibility());
        assertEquals("2", homeBadge.getText().toString());
    }

    /**
     * Builds a notification with only its content set and delivers it through
     * NIMClient.receiveCustomNotification.
     */
    private static void receive(String content) {
        CustomNotification notification = new CustomNotification();
        notification.setContent(content);
        NIMClient.receiveCustomNotification(notification);
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        MainActivity main = main();
        // The first back press only shows the press-again toast and keeps the activity open. The
        // second press, sent straight after, falls inside the two-second window and finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMapDrawsEachFixAndStoresItOnceTheServerHasIt() throws Exception {
        loggedInAs("13800000001");
        // The fix is set before launch, so it is already in place when the map starts locating.
        givenAFix(30.5, 114.3);
        MainActivity main = main();
        FirstMapFragment tab = (FirstMapFragment) main.getSupportFragmentManager().findFragmentByTag("FirstMapFragment");
        // The map sits two levels down: the FirstMapFragment tab holds a MapFragment child, whose
        // view holds the MapView.
        MapFragment map = (MapFragment) tab.getChildFragmentManager().findFragmentById(R.id.first_map_fragment);
        AMap aMap = ((MapView) map.getView().findViewById(R.id.mapView)).getMap();
        // Waits until the map has a camera position before reading its first marker and its zoom
        // of 15.
        await(() -> aMap.getCameraPosition() != null);
        assertEquals(30.5, aMap.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(15f, aMap.getCameraPosition().zoom, 0);
        // The fix reaches the local table only after a network round trip, so the row count is
        // polled until it reaches 1.
        await(() -> storedFixes() == 1);
        // The address event is posted directly. The strip's adapter is then told to rebind and is
        // laid out, so a view holder exists at position 0 to read the address from.
        EventBus.getDefault().post(new LocationInfoEvent(new LatLng(30.5, 114.3), "湖北省武汉市江汉路", "2026-12-17 09:00:00"));
        RecyclerView strip = main.findViewById(R.id.rv_map);
        strip.getAdapter().notifyDataSetChanged();
        layOut(strip);
        assertEquals("湖北省武汉市江汉路", ((TextView) strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_address)).getText().toString());

        givenAFix(30.6, 114.4);
        // Advancing the clock 30 seconds lets timed work due in that span run. The map then still
        // has a single marker, and its camera has moved to the new latitude.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, aMap.getMapScreenMarkers().size());
        assertEquals(30.6, aMap.getCameraPosition().target.latitude, 1e-9);
        await(() -> storedFixes() == 2);

        // Once the screen is gone, no more fixes are taken.
        closeActivities();
        givenAFix(30.7, 114.5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // settle drains outstanding work, so any late write would show up before the count is
        // checked to still be 2.
        settle();
        assertEquals(2, storedFixes());
    }

    @Test
    public void aMapStartedWithoutANetworkLocatesWhenItComesBackWithIt() {
        givenAFix(30.5, 114.3);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored after the offline launch.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = main();
        AMap aMap = ((MapView) main.findViewById(R.id.mapView)).getMap();
        settle();
        assertEquals("网络连接失败，请稍后重试", lastToast());
        // With no active network, the map draws no marker even though a fix exists.
        assertTrue(aMap.getMapScreenMarkers().isEmpty());
        shadowOf(manager).setActiveNetworkInfo(connected);
        // Once the network info is restored and comeBack runs on the activity, a marker is
        // awaited.
        comeBack(main);
        await(() -> !aMap.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void screensLeftBeforeTheirRepliesTakeThemCalmly() throws Exception {
        loggedInAs("13800000001");
        // The server holds its replies until the screens are gone.
        synchronized (server) {
            MainActivity main = main();
            tap(main.findViewById(R.id.rl_tab_first));
            tap(main.findViewById(R.id.rl_tab_second));
            tap(main.findViewById(R.id.rl_tab_first));
            tap(main.findViewById(R.id.rl_tab_third));
            launch(NoticeActivity.class, null);
            // Every activity is closed while the server's monitor is still held.
            closeActivities();
        }
        // After the monitor is released, the held replies arrive at screens that are already
        // closed. Settling twice lets them, and any work they queue, run; the test passes if none
        // of it throws.
        settle();
        settle();
    }

    @Test
    public void aTabsViewCanBeMadeAgain() {
        MainActivity main = main();
        tap(main.findViewById(R.id.rl_tab_first));
        tap(main.findViewById(R.id.rl_tab_third));
        FragmentManager tabs = main.getSupportFragmentManager();
        for (String tag : new String[]{"FirstHomeFragment", "FirstMapFragment", "FirstMineFragment"}) {
            Fragment tab = tabs.findFragmentByTag(tag);
            // Each tab's view is detached, a logout is posted while it is absent, and then it is
            // attached again. commitNow runs each step at once rather than queuing it.
            tabs.beginTransaction().detach(tab).commitNow();
            EventBus.getDefault().post(new LogoutEvent());
            tabs.beginTransaction().attach(tab).commitNow();
        }
        // After all three rebuilds, the map strip's adapter holds 2 items.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_map)).getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedMainScreenShowsOneTab() {
        MainActivity main = main();
        tap(main.findViewById(R.id.rl_tab_third));
        // After recreation, exactly one fragment in the support manager is visible. It is the map
        // tab, not the third tab that was chosen before.
        main = (MainActivity) recreate(main);
        int shown = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            shown += tab.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FirstMapFragment").isVisible());
    }

    /**
     * Opens the app's database file read-only and counts the rows in SQLiteDBOperator.TABLE. A
     * RuntimeException, such as one from a missing file or table, counts as 0, so polling callers
     * can start before the first write.
     */
    private int storedFixes() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(SQLiteDBOperator.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + SQLiteDBOperator.TABLE, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Test
    public void withoutLoginTheFixIsNotSent() {
        givenAFix(30.5, 114.3);
        main();
        // Without loggedInAs, no fix is stored, even after pending work has run.
        settle();
        assertEquals(0, storedFixes());
    }

    @Test
    public void addingFromTheMapChecksTheNumberThenOpensTheAddScreen() throws Exception {
        loggedInAs("13800000001");
        MainActivity main = main();
        EditText phone = main.findViewById(R.id.et_phone_num);
        View add = main.findViewById(R.id.tv_add_ta);
        // An empty field gives the enter-number toast, and seven digits give the invalid-number
        // toast. The full eleven-digit number starts AddLoveTaActivity with it as the phoneNum
        // extra.
        tap(add);
        assertEquals("请输入的手机号", lastToast());
        phone.setText("1380000");
        shadowOf(Looper.getMainLooper()).idle();
        tap(add);
        assertEquals("请输入正确的手机号", lastToast());
        phone.setText("13800000002");
        shadowOf(Looper.getMainLooper()).idle();
        tap(add);
        android.content.Intent intent = nextStartedActivity();
        assertEquals(AddLoveTaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800000002", intent.getStringExtra("phoneNum"));
    }

    @Test
    public void inAuditModeAddingAsksFirst() throws Exception {
        loggedInAs("13800000001");
        UserInfoManager.setIsAudit(true);
        MainActivity main = main();
        ((EditText) main.findViewById(R.id.et_phone_num)).setText("13800000002");
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.tv_add_ta));
        // In audit mode the tap starts no activity; only the dialog's rl_sure button goes on to
        // AddLoveTaActivity.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_sure));
        assertEquals(AddLoveTaActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
