/*
 * Drives the account screens in Robolectric against the API server that AppTestBase starts: adding
 * a watched person by number or from the address book, code login, the mine tab's profile, avatar,
 * trial VIP and logout, and the VIP purchase screen. Most tests first set up server state through
 * call, register and loggedInAs, then launch an activity, tap its views and await what the main
 * looper and the server produce. The helpers addScreen, checkedMum, mineTab and buyScreen build
 * the shared starting screens. The base class resets the server, the saved preferences and the
 * paid flag between tests, so each test starts from a logged-out app.
 */
package com.bridario.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridario.billing.BillingStandIn;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.AddressBookActivity;
import com.bridario.lib_common.activity.BaseWebViewActivity;
import com.bridario.lib_common.activity.LoginActivity;
import com.bridario.lib_common.activity.SettingActivity;
import com.bridario.lib_common.dialogFragment.PayWayDialogFragment;
import com.bridario.lib_common.dialogFragment.SetNickNameDialogFragment;
import com.bridario.lib_common.dialogFragment.ShareDialogFragment;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.location.main.MainActivity;
import com.bridario.module_first.home.activity.AddLoveTaActivity;
import com.bridario.module_first.mine.activity.FirstBuyVipActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import org.junit.Test;

import java.time.Duration;

/**
 * Adding a person, logging in, the mine tab and buying VIP.
 */
public class AccountTest extends AppTestBase {

    /**
     * ME is the account logged in on the device; MUM is made only on the server by register, so it
     * has an account but no relation to ME until a test adds one.
     */
    private static final String ME = "13800000001";
    private static final String MUM = "13800000002";

    /**
     * Casts to TextView, so an id that names another kind of view fails with ClassCastException
     * instead of returning text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The number comes in through the "phoneNum" extra; null leaves the field empty, as the
     * address-book test needs, where the number arrives later as an activity result.
     */
    private AddLoveTaActivity addScreen(String phone) {
        Intent intent = new Intent(app, AddLoveTaActivity.class);
        intent.putExtra("phoneNum", phone);
        return launch(AddLoveTaActivity.class, intent);
    }

    /**
     * The add screen after checking MUM's number, which has an account and no relation yet.
     */
    private AddLoveTaActivity checkedMum() {
        AddLoveTaActivity add = addScreen(MUM);
        // Tapping tv_add_ta asks the server about the number, and rl_phone_num turns visible only
        // when the reply has been handled, so the await has to run the looper until then.
        tap(add.findViewById(R.id.tv_add_ta));
        await(() -> add.findViewById(R.id.rl_phone_num).getVisibility() == View.VISIBLE);
        // This label is the state that the add and VIP tests start from: the number has an account
        // and no relation yet.
        assertEquals("立即查看位置", text(add, R.id.tv_add));
        return add;
    }

    @Test
    public void addingAPersonApplies() throws Exception {
        String me = loggedInAs(ME);
        register(MUM);
        // The trial VIP is given on the server before the screen opens, so the add goes through
        // instead of leading to the purchase screen as in addingNeedsVip.
        call("/v1/user/applyTryVip", "", me);
        AddLoveTaActivity add = checkedMum();
        tap(add.findViewById(R.id.tv_add));
        await(() -> "已添加对方，等待对方审核通过".equals(lastToast()));
        // Checking the same number again finds the pending application, so the button label
        // changes; this shows the server kept the relation.
        tap(add.findViewById(R.id.tv_add_ta));
        await(() -> "已发送申请".equals(text(add, R.id.tv_add)));
    }

    @Test
    public void addingNeedsVip() throws Exception {
        loggedInAs(ME);
        register(MUM);
        AddLoveTaActivity add = checkedMum();
        tap(add.findViewById(R.id.tv_add));
        // peekNextStartedActivity only looks, so nextStartedActivity on the next line can still
        // take the same intent.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(FirstBuyVipActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("您还不是会员，请开通vip解锁所有功能。", lastToast());

        // rl_vip goes to the purchase screen directly, without an add attempt.
        tap(add.findViewById(R.id.rl_vip));
        assertEquals(FirstBuyVipActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownNumberIsInvitedThroughWeChat() throws Exception {
        call("/v1/user/applyTryVip", "", loggedInAs(ME));
        // This number was never registered, so the check reply leads to the WeChat invite label
        // and the location description instead of the result row.
        AddLoveTaActivity add = addScreen("13900000009");
        tap(add.findViewById(R.id.tv_add_ta));
        await(() -> "微信邀请".equals(text(add, R.id.tv_add)));
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_location_desc).getVisibility());
    }

    @Test
    public void aNumberPickedFromTheAddressBookIsChecked() throws Exception {
        loggedInAs(ME);
        register(MUM);
        AddLoveTaActivity add = addScreen(null);
        tap(add.findViewById(R.id.rl_book));
        // The address book activity is not run; the test answers its request with receiveResult as
        // if a contact had been picked.
        Intent pick = nextStartedActivity();
        assertEquals(AddressBookActivity.class.getName(), pick.getComponent().getClassName());
        // The picked number has spaces, and the next assertion expects the field to hold MUM
        // without them, so the screen strips the spaces before checking the number.
        Intent picked = new Intent().putExtra("phoneNum", "138 0000 0002").putExtra("remarkName", "妈妈");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(MUM, ((EditText) add.findViewById(R.id.et_phone_num)).getText().toString());
        await(() -> add.findViewById(R.id.rl_phone_num).getVisibility() == View.VISIBLE);
        assertEquals(MUM, text(add, R.id.tv_phone_num));
    }

    @Test
    public void oneClickLoginFallsBackToThePhoneLogin() throws Exception {
        // Nothing is logged in, so tapping ll_add on the home tab makes the app ask for
        // LoginActivity, which launchStarted checks and starts.
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.rl_tab_first));
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.ll_add));
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = launchStarted(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(ME);
        TextView send = login.findViewById(R.id.tv_send_code);
        tap(send);
        // The send button is disabled at once by the countdown, before the server has replied.
        assertFalse(send.isEnabled());
        // The code request runs off the main thread, so the test waits until the server has
        // recorded a code for ME.
        await(() -> server.sentCode(ME) != null);
        // Moving the looper clock one second ticks the countdown once, which gives "59s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", send.getText().toString());
        ((EditText) login.findViewById(R.id.et_code)).setText(server.sentCode(ME));
        tap(login.findViewById(R.id.tv_login));
        // A successful login finishes the activity and stores the token and the accid that the
        // server returned.
        await(login::isFinishing);
        assertFalse(UserInfoManager.getUserToken().isEmpty());
        assertEquals("yx1", UserInfoManager.getUserNimAccid());
        // Sixty more seconds end the countdown and enable the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(ME);
        tap(login.findViewById(R.id.tv_send_code));
        await(() -> server.sentCode(ME) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText("000000".equals(server.sentCode(ME)) ? "111111" : "000000");
        tap(login.findViewById(R.id.tv_login));
        await(() -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertTrue(UserInfoManager.getUserToken().isEmpty());
    }

    private MainActivity mineTab() {
        // The profile loads asynchronously after the tab switch, so callers await tv_phone before
        // they look at the tab.
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.rl_tab_third));
        return main;
    }

    @Test
    public void theMineTabShowsTheProfileAndChangesTheNickname() throws Exception {
        String me = loggedInAs(ME);
        MainActivity main = mineTab();
        await(() -> ME.equals(text(main, R.id.tv_phone)));
        assertEquals("解锁黑科技", text(main, R.id.tv_buy_vip));
        tap(main.findViewById(R.id.tv_nick_name));
        SetNickNameDialogFragment nickName = dialog(main, SetNickNameDialogFragment.class);
        ((EditText) nickName.getView().findViewById(R.id.et_nick_name)).setText("小明");
        tap(nickName.getView().findViewById(R.id.tv_confirm));
        // The new name shows at once with two trailing spaces, while the next line waits for the
        // server to store it, because the upload finishes later.
        assertEquals("小明  ", text(main, R.id.tv_nick_name));
        await(() -> "小明".equals(call("/v1/user/baseInfo", "", me).getJSONObject("data").getString("name")));

        tap(main.findViewById(R.id.rl_my_share));
        dialog(main, ShareDialogFragment.class);
        tap(main.findViewById(R.id.rl_use_note));
        Intent guide = nextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(ApiConfig.GuidanceUrl, guide.getStringExtra("EXTRA_URL"));
        tap(main.findViewById(R.id.rl_help_and_suggest));
        Intent help = nextStartedActivity();
        assertEquals("帮助与反馈", help.getStringExtra("EXTRA_TITLE"));
        assertEquals(ApiConfig.HelpAndFeedbackUrl, help.getStringExtra("EXTRA_URL"));
        tap(main.findViewById(R.id.rl_my_service));
        // The service page URL carries the accid as a yunxinAccid query parameter.
        assertTrue(nextStartedActivity().getStringExtra("EXTRA_URL").startsWith(ApiConfig.ServicePageUrl + "?yunxinAccid="));
    }

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws Exception {
        String me = loggedInAs(ME);
        MainActivity main = mineTab();
        await(() -> ME.equals(text(main, R.id.tv_phone)));
        // The permissions are granted first so that the tap on the icon starts the picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        tap(main.findViewById(R.id.img_icon));
        assertEquals(com.luck.picture.lib.PictureSelectorActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // An 8 by 8 PNG written to a temp file acts as the picked and cropped image; its width is
        // checked at the end.
        java.io.File picked = java.io.File.createTempFile("avatar", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        // The app reads the cut path of the returned media, so only that field is set.
        media.setCutPath(picked.getPath());
        Intent result = com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media)));
        // The picker is not run; its result goes straight to MainActivity with request code 102.
        main.onActivityResult(102, Activity.RESULT_OK, result);
        // The avatar is uploaded first and saved in the profile, so the server's avatar path
        // changes once both calls are done.
        await(() -> call("/v1/user/baseInfo", "", me).getJSONObject("data").getString("avatar").startsWith("/ta/"));
        QMUIRadiusImageView icon = main.findViewById(R.id.img_icon);
        // The icon shows a bitmap 8 pixels wide, which is the picked file rather than a default
        // image.
        await(() -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void theTrialVipIsGivenOnceInAuditMode() throws Exception {
        loggedInAs(ME);
        // Audit mode is set before the tab is launched, and in that mode rl_free_vip is visible.
        UserInfoManager.setIsAudit(true);
        MainActivity main = mineTab();
        await(() -> ME.equals(text(main, R.id.tv_phone)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_free_vip).getVisibility());
        tap(main.findViewById(R.id.rl_free_vip));
        // The first tap gives the trial, and the tab's VIP label changes to the renewal text.
        await(() -> "立即续费".equals(text(main, R.id.tv_buy_vip)));
        tap(main.findViewById(R.id.rl_free_vip));
        // The server refuses a second trial, and the app shows that refusal as a toast.
        await(() -> "您已经试用过会员".equals(lastToast()));
    }

    @Test
    public void loggingOutResetsTheTabs() throws Exception {
        loggedInAs(ME);
        MainActivity main = mineTab();
        await(() -> ME.equals(text(main, R.id.tv_phone)));
        tap(main.findViewById(R.id.rl_my_setting));
        SettingActivity setting = launchStarted(SettingActivity.class);
        // Confirming in the settings screen logs out: the token is cleared and the screen
        // finishes.
        tap(setting.findViewById(R.id.tv_confirm));
        assertTrue(setting.isFinishing());
        assertTrue(UserInfoManager.getUserToken().isEmpty());
        // MainActivity was not recreated, so the mine tab must have reset itself after the logout.
        assertEquals("点击注册/登录", text(main, R.id.tv_phone));
        RecyclerView strip = main.findViewById(R.id.rv_map);
        // The rv_map strip goes back to two items after the logout.
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    private FirstBuyVipActivity buyScreen() throws Exception {
        loggedInAs(ME);
        FirstBuyVipActivity buy = launch(FirstBuyVipActivity.class, null);
        RecyclerView goods = buy.findViewById(R.id.rv_goods_vip);
        // The goods come from the server, so the helper waits until all three rows are in the
        // adapter.
        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 3);
        return buy;
    }

    @Test
    public void buyingVipPaysForTheChosenGoods() throws Exception {
        FirstBuyVipActivity buy = buyScreen();
        RecyclerView goods = buy.findViewById(R.id.rv_goods_vip);
        // Laying out the list makes its view holders, without which
        // findViewHolderForAdapterPosition would return null.
        layOut(goods);
        tap(goods.findViewHolderForAdapterPosition(2).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        tap(buy.findViewById(R.id.tv_buy_vip));
        PayWayDialogFragment pay = dialog(buy, PayWayDialogFragment.class);
        // The row at position 2 carries goodsId "3".
        assertEquals("3", pay.getArguments().getString("goodsId"));
        assertTrue(((TextView) pay.getView().findViewById(R.id.tv_content)).getText().toString().startsWith("年度会员"));
        tap(pay.getView().findViewById(R.id.tv_confirm));
        // The billing class reports the goods as unpaid, so the app shows a toast and keeps the
        // screen open.
        assertEquals("商品3未支付", lastToast());
        assertFalse(buy.isFinishing());

        // closeApp sets this flag back to false, so later tests start unpaid again.
        BillingStandIn.setPaidForTest(true);
        tap(buy.findViewById(R.id.tv_buy_vip));
        tap(dialog(buy, PayWayDialogFragment.class).getView().findViewById(R.id.tv_confirm));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void theAgreementMustBeTickedToBuy() throws Exception {
        // With this switch on, buying first needs the agreement ticked, as the toast on the next
        // lines shows.
        UserInfoManager.setIsSwitchAudit(true);
        FirstBuyVipActivity buy = buyScreen();
        tap(buy.findViewById(R.id.tv_buy_vip));
        assertEquals("请先同意用户协议和隐私协议", lastToast());
        tap(buy.findViewById(R.id.tv_allow_choose));
        tap(buy.findViewById(R.id.tv_buy_vip));
        PayWayDialogFragment pay = dialog(buy, PayWayDialogFragment.class);
        // No row was tapped, and the dialog carries goodsId "2".
        assertEquals("2", pay.getArguments().getString("goodsId"));

        tap(buy.findViewById(R.id.tv_user_agreement));
        assertEquals(ApiConfig.UserAgreementUrl, nextStartedActivity().getStringExtra("EXTRA_URL"));
        // The back key finishes the purchase screen.
        buy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(buy.isFinishing());
    }
}
