/*
 * Navigation helpers that open screens through ARouter path strings and show a few dialog
 * fragments. Most methods build a fixed route and call navigation() directly. The register,
 * buy-VIP and add-partner entries pick their route from AppCodeConstant's UI-variant checks,
 * tested in order: the first match wins, and if none matches nothing opens. The register entries
 * first wipe stored user data through UserInfoManager, and one of them also asks for an app
 * relaunch. In audit mode, startAddLoveTaActivity first shows a notice through MyDialogTool and
 * navigates only from its confirm button.
 */
package com.bridario.lib_common.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.dialogFragment.UnlockPlaceNoticeDialogFragment;
import com.bridario.lib_common.dialogFragment.UnlockVipDialogFragment;
import com.bridario.lib_common.dialogFragment.UserLocationDialogFragment;

public class ActivityUtil {

    // 启动登录注册界面
    public static void startLoginActivity() {
        ARouter.getInstance().build("/common/LoginActivity").navigation();
    }

    // 启动主界面
    public static void startMainActivity() {
        ARouter.getInstance().build("/main/MainActivity").navigation();
    }

    //清除数据并启动注册界面（不重启app）
    public static void startRegisterActivityWithoutRelaunchApp() {
        // User data is cleared before any route is chosen, so the wipe happens even when no UI
        // variant matches below.
        UserInfoManager.removeAllData();
        startRegisterActivityOnly();
    }

    //重启app
    public static void startRegisterActivity() {
        UserInfoManager.removeAllData();
        // The register navigation is issued right after the relaunch request, from the same call.
        AppUtils.relaunchApp();
        startRegisterActivityOnly();
    }

    // 启动注册界面
    private static void startRegisterActivityOnly() {
        // Only the ninth, tenth and eleventh UI variants have a register route here. For any other
        // variant the data is still wiped, but no screen opens.
        if (AppCodeConstant.isBelongNinthUI()){
            ARouter.getInstance().build("/ninth/NinthRegisterActivity").navigation();
        }else if (AppCodeConstant.isBelongTenthUI()){
            ARouter.getInstance().build("/tenth/TenthRegisterActivity").navigation();
        }else if (AppCodeConstant.isBelongEleventhUI()){
            ARouter.getInstance().build("/eleventh/EleventhRegisterActivity").navigation();
        }
    }

    // 启动设置界面
    public static void startSettingActivity() {
        ARouter.getInstance().build("/common/SettingActivity").navigation();
    }

    // 启动购买vip界面
    public static void startBuyVipActivity() {
        // Only the first and second UI variants have a buy-VIP route. Other variants make this a
        // no-op.
        if (AppCodeConstant.isBelongFirsUI()){
            ARouter.getInstance().build("/first/FirstBuyVipActivity").navigation();
        }else if (AppCodeConstant.isBelongSecondUI()){
            ARouter.getInstance().build("/second/SecondBuyVipActivity").navigation();
        }
    }

    // 到达提醒
    public static void startAddressRemindSettingActivity() {
        ARouter.getInstance().build("/common/AddressRemindSettingActivity").navigation();
    }

    // 开启定位，添加恋人
    public static void startAddLoveTaActivity(Context context) {
        // In audit mode the notice must be confirmed before the add-partner screen opens.
        // Otherwise the same variant dispatch runs immediately.
        if (UserInfoManager.getIsAudit()){
            MyDialogTool.showCustomLayoutDialog(context, R.layout.view_delete_love_friend_dialog, "温馨提示", "使用“定位对方”需双方安装此软件，并同意授权定位。", "确认", new MyDialogTool.DialogCallBack() {
                @Override
                public void setOnConfrimListener() {
                    // Same order as the non-audit branch: first, second, then third UI. Any other
                    // variant navigates nowhere.
                    if (AppCodeConstant.isBelongFirsUI()){
                        ARouter.getInstance().build("/first/AddLoveTaActivity").navigation();
                    } else if (AppCodeConstant.isBelongSecondUI()) {
                        ARouter.getInstance().build("/second/SecondAddLoveTaActivity").navigation();
                    }
                    else if (AppCodeConstant.isBelongThirdUI()){
                        ARouter.getInstance().build("/third/ThirdAddLoveTaActivity").navigation();
                    }
                }

                // showCustomLayoutDialog wires only a confirm button, so that dialog never calls
                // this. It is empty only to satisfy the interface.
                @Override
                public void setOnCancelListener() {

                }
            });
        }else {
            if (AppCodeConstant.isBelongFirsUI()){
                ARouter.getInstance().build("/first/AddLoveTaActivity").navigation();
            } else if (AppCodeConstant.isBelongSecondUI()) {
                ARouter.getInstance().build("/second/SecondAddLoveTaActivity").navigation();
            }
            else if (AppCodeConstant.isBelongThirdUI()){
                ARouter.getInstance().build("/third/ThirdAddLoveTaActivity").navigation();
            }
        }

    }

    // 轨迹界面
    public static void startTrackActivity() {
        ARouter.getInstance().build("/common/TrackActivity").navigation();
    }

    // 编辑用户信息
    public static void startEditMyInfoActivity() {
        ARouter.getInstance().build("/common/PersonInforActivity").navigation();
    }

    // 伪装来电
    public static void startFakeCallActivity() {
        ARouter.getInstance().build("/common/FakeCallActivity").navigation();
    }

    // 伪装通话
    public static void startFakeVoiceActivity() {
        ARouter.getInstance().build("/common/FakeVoiceActivity").navigation();
    }

    // 進入申訴系統(没有帶uid)
    public static void startComplainActivity() {
        // Delegates with an empty string, so ComplainActivity always receives a yunxinAccid extra,
        // never a missing one.
        startComplainActivity("");
    }
    // 進入申訴系統
    public static void startComplainActivity(String yunxinAccid) {
        ARouter.getInstance().build("/common/ComplainActivity")
                .withString("yunxinAccid", yunxinAccid)
                .navigation();
    }

    // 進入webviewsitivity
    public static void startWebViewActivity(String title, String url) {
        // The title and URL travel as the EXTRA_TITLE and EXTRA_URL string extras. These keys are
        // the contract with the web-view screen, so renaming one side breaks the other.
        ARouter.getInstance().build("/common/BaseWebViewActivity")
                .withString("EXTRA_TITLE",title)
                .withString("EXTRA_URL",url)
                .navigation();
    }

    //站内信（开启地图/开通会员）
    public static void showChatRightMsgView(Context context, String ext, int sendType) {
        // sendType 1 shows the place-unlock notice. Every other value, including 0 and negatives,
        // shows the VIP-unlock dialog.
        if (sendType ==1){
            UnlockPlaceNoticeDialogFragment unlockPlaceNoticeFragment = new UnlockPlaceNoticeDialogFragment();
            // The context must resolve to an Activity. Otherwise getActivityByContext yields null
            // and this call throws. The platform FragmentManager is used with an empty tag.
            unlockPlaceNoticeFragment.show(ActivityUtils.getActivityByContext(context).getFragmentManager(), "");
        }else {
            UnlockVipDialogFragment unlockVipFragment = new UnlockVipDialogFragment();
            unlockVipFragment.show(ActivityUtils.getActivityByContext(context).getFragmentManager(), "");
        }
    }

    public static void showUserLocationDialog(Context context) {
        // Same display path as showChatRightMsgView, so the same Activity-context precondition
        // applies.
        UserLocationDialogFragment userLocationDialogFragment = new UserLocationDialogFragment();
        userLocationDialogFragment.show(ActivityUtils.getActivityByContext(context).getFragmentManager(), "");
    }
}
