/*
 * Drives the home tab in Robolectric: the grid of watched people, the floating menu and the
 * notices list. watchingMum builds a watch relation between two accounts only through server
 * calls, home switches tabs so that the grid reloads, card waits for the two grid rows and lays
 * them out, and menu opens the floating button and taps one of its items. Tests compare what a
 * non-VIP and a VIP account see, and they switch the account to VIP on the server mid-test where
 * that is needed.
 */
package com.bridario.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridario.lib_common.activity.AddressRemindSettingActivity;
import com.bridario.lib_common.activity.FakeCallActivity;
import com.bridario.lib_common.activity.FriendSettingActivity;
import com.bridario.lib_common.activity.LoginActivity;
import com.bridario.lib_common.activity.NoticeActivity;
import com.bridario.lib_common.activity.OneKeySosActivity;
import com.bridario.lib_common.activity.TrackActivity;
import com.bridario.lib_common.dialogFragment.UnlockPlaceNoticeDialogFragment;
import com.bridario.lib_common.dialogFragment.UnlockVipDialogFragment;
import com.bridario.lib_common.event.NoticeNumEvent;
import com.bridario.lib_common.view.Myfab;
import com.bridario.location.main.MainActivity;
import com.bridario.module_first.mine.activity.FirstBuyVipActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home grid, the home menu button and the notices.
 */
public class HomeTest extends AppTestBase {

    private static final String ME = "13800000001";
    private static final String MUM = "13800000002";

    /**
     * I am logged in and watch MUM, who agreed and was last seen at the People's Square.
     */
    private String watchingMum() throws Exception {
        String me = loggedInAs(ME);
        String mum = register(MUM);
        // ME applies to watch MUM under a remark name, which is the name the grid shows later.
        call("/v1/watch/add", "phone=" + MUM + "&remarkName=妈妈", me);
        // MUM's first notice holds the watchId that the audit call needs.
        String watchId = call("/v1/notice/getList", "type=1&page=1", mum).getJSONArray("data").getJSONObject(0).getString("watchId");
        // status=1 accepts the application, so ME now watches MUM.
        call("/v1/watch/auditWatchApply", "watchId=" + watchId + "&status=1", mum);
        // MUM reports a position and its description, which a VIP sees on the card and in the
        // track screen.
        call("/v1/user/syncLocationInfo", "geo=31.23,121.47&geoDesc=上海市人民广场", mum);
        return me;
    }

    /**
     * The home tab after it was shown again, which loads the grid.
     */
    private MainActivity home() {
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.rl_tab_first));
        // Idling after each tap lets each tab switch finish before the next one starts.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.rl_tab_second));
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.rl_tab_first));
        return main;
    }

    private static View card(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.rv_home);
        // The grid loads asynchronously, so the helper waits until it holds two rows.
        await(() -> grid.getAdapter().getItemCount() == 2);
        // Without a layout the RecyclerView has no view holders and
        // findViewHolderForAdapterPosition gives null.
        layOut(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theGridBlursOthersForNonVipAndLeadsToBuyingVip() throws Exception {
        watchingMum();
        MainActivity main = home();
        View mum = card(main, 1);
        assertEquals("妈妈", text(mum, R.id.tv_user_name));
        // A non-VIP sees a generic arrival text and the mosaic instead of MUM's address.
        assertEquals("刚刚到达", text(mum, R.id.tv_address));
        assertEquals(View.VISIBLE, mum.findViewById(R.id.iv_mosaic).getVisibility());
        tap(mum.findViewById(R.id.ll_info));
        // Confirming the unlock dialog leads to the purchase screen.
        tap(dialog(main, UnlockPlaceNoticeDialogFragment.class).getView().findViewById(R.id.tv_confirm));
        assertEquals(FirstBuyVipActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // tv_trick on the row at position 0 opens TrackActivity for a non-VIP too.
        tap(card(main, 0).findViewById(R.id.tv_trick));
        assertEquals(TrackActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipSeesAddressesAndOpensReminderAndSettings() throws Exception {
        // watchingMum returns ME's token, so the trial VIP is given to ME before the grid loads.
        call("/v1/user/applyTryVip", "", watchingMum());
        MainActivity main = home();
        View mum = card(main, 1);
        assertEquals("上海市人民广场", text(mum, R.id.tv_address));
        assertEquals(View.GONE, mum.findViewById(R.id.iv_mosaic).getVisibility());
        tap(mum.findViewById(R.id.tv_address_remind));
        Intent remind = nextStartedActivity();
        assertEquals(AddressRemindSettingActivity.class.getName(), remind.getComponent().getClassName());
        // The extra key "posstion" is read as it stands; it holds 0 for the card at grid position
        // 1.
        assertEquals(0, remind.getIntExtra("posstion", -1));
        tap(mum.findViewById(R.id.tv_setting));
        FriendSettingActivity setting = launchStarted(FriendSettingActivity.class);
        assertTrue(text(setting.getWindow().getDecorView(), R.id.tv_content).contains(MUM));
        tap(mum.findViewById(R.id.ll_info));
        TrackActivity track = launchStarted(TrackActivity.class);
        // The track screen shows the coordinates that MUM reported.
        assertTrue(text(track.getWindow().getDecorView(), R.id.tv_content).contains("31.23,121.47"));
    }

    private static void menu(MainActivity main, int item) {
        Myfab fab = main.findViewById(R.id.fab);
        // The last child of the floating button opens the menu, and item n is then its child n -
        // 1.
        tap(fab.getChildAt(fab.getChildCount() - 1));
        tap(fab.getChildAt(item - 1));
    }

    @Test
    public void theMenuAsksForLoginFirstAndGoesOnAfterIt() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.rl_tab_first));
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, menu item 2 asks for LoginActivity.
        menu(main, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The login happens on the server and in the stored token only, so comeBack and settle let
        // the resumed screen reload the profile before the menu is used again.
        loggedInAs(ME);
        comeBack(main);
        settle();
        menu(main, 2);
        // The account is not VIP, so item 2 now shows the unlock dialog.
        dialog(main, UnlockVipDialogFragment.class);
    }

    @Test
    public void theFakeCallBeforeTheProfileHasComeIsLocked() throws Exception {
        loggedInAs(ME);
        // The server holds its replies while the menu is used.
        synchronized (server) {
            MainActivity main = launch(MainActivity.class, null);
            tap(main.findViewById(R.id.rl_tab_first));
            // Item 2 is used before the profile has arrived and still shows the unlock dialog
            // instead of the fake call.
            menu(main, 2);
            dialog(main, UnlockVipDialogFragment.class);
        }
        // Once the lock is released, settle lets the held replies finish before the activity is
        // closed.
        settle();
    }

    @Test
    public void theMenuOpensSosAndTheFakeCallForVipOnly() throws Exception {
        String me = watchingMum();
        MainActivity main = home();
        // Awaiting the grid means the profile has arrived before the menu is used.
        card(main, 0);
        menu(main, 1);
        assertEquals(OneKeySosActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        menu(main, 2);
        dialog(main, UnlockVipDialogFragment.class);
        // For a non-VIP, item 2 starts no activity.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        call("/v1/user/applyTryVip", "", me);
        // After the trial VIP, switching tabs reloads the profile, and settle waits for that
        // before the menu is used.
        tap(main.findViewById(R.id.rl_tab_second));
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.rl_tab_first));
        settle();
        menu(main, 2);
        assertEquals(FakeCallActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesListApplicationsToAgreeOrReject() throws Exception {
        loggedInAs(ME);
        String mum = register(MUM);
        // MUM and then a third account apply to watch ME, which gives the notices list two pending
        // applications.
        call("/v1/watch/add", "phone=" + ME + "&remarkName=儿子", mum);
        String dad = register("13800000003");
        call("/v1/watch/add", "phone=" + ME, dad);
        MainActivity main = home();
        // A notice count is posted, and opening the notices must hide the count badge on the home
        // tab.
        EventBus.getDefault().post(new NoticeNumEvent("3", false));
        tap(main.findViewById(R.id.iv_notice));
        NoticeActivity notices = launchStarted(NoticeActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.tv_notice_num).getVisibility());

        RecyclerView list = notices.findViewById(R.id.rv_notice);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layOut(list);
        // The later application comes first, so MUM's is at position 1.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(MUM + " 申请查看您的位置", text(row, R.id.tv_content));
        tap(row.findViewById(R.id.tv_confirm));
        // Agreeing opens a confirmation dialog, and rl_sure confirms it.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rl_sure));
        // Once ME agrees, MUM's watch list holds one entry.
        await(() -> call("/v1/watch/getList", "", mum).getJSONArray("data").size() == 1);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel));
        // A rejected application can be made again.
        await(() -> call("/v1/watch/checkPhoneWatchRelation", "phone=" + ME, dad).getJSONObject("data").getIntValue("status") == 1);
        // The rows are laid out again so that the view holders show the new states.
        layOut(list);
        assertEquals("已拒绝", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_state));
        assertEquals("已同意", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_state));
        // An agreed row no longer shows its agree button.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void noticesShowTheEmptyViewOrPageThroughTheList() throws Exception {
        loggedInAs(ME);
        NoticeActivity empty = launch(NoticeActivity.class, null);
        await(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("您目前没有好友消息~", text(empty.getWindow().getDecorView(), R.id.tv_empty_content));
        // Closing the first notices screen makes the second launch load the list from the start.
        closeActivities();

        // Twelve new accounts each apply to watch ME; each number is the shared prefix followed by
        // i.
        for (int i = 10; i < 22; i++) {
            call("/v1/watch/add", "phone=" + ME, register("138000000" + i));
        }
        NoticeActivity notices = launch(NoticeActivity.class, null);
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        // The first page holds ten of the twelve applications.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = notices.findViewById(R.id.smart_refresh);
        refresh.autoLoadmore();
        // Loading more appends the other two, 10 + 2 = 12.
        await(() -> list.getAdapter().getItemCount() == 12);
        refresh.autoRefresh();
        // Refreshing reloads only the first page, so the count goes back to ten.
        await(() -> list.getAdapter().getItemCount() == 10);
    }
}
