/*
 * Makes the shared dialog a first-run consent prompt that back presses and outside taps cannot
 * dismiss, with two links that open the agreement and privacy pages in a web view. Confirming
 * records the acceptance through UserInfoManager before dismissing and posting EnterAppEvent;
 * cancelling dismisses and finishes the hosting activity.
 */
package com.bridario.lib_common.dialogFragment;

import android.view.View;

import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.event.EnterAppEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The user protocol on first run: agreeing stores it and lets the start-up go on; declining leaves
 * the app.
 */
public class UserProtocolDialogFragment extends BaseDialogFragment {

    @Override
    protected void initView() {
        // Without this the user could close the prompt with neither answer and neither branch
        // would run.
        setCancelable(false);
        setText(R.id.tv_title, "用户协议和隐私政策");
        setText(R.id.tv_content, "欢迎使用！我们会在您同意后获取您的位置并分享给您添加的、同意授权的人。请阅读并同意以下协议：");
        setText(R.id.tv_cancel, "不同意");
        setText(R.id.tv_confirm, "同意");
        View protocol = mView.findViewById(R.id.tv_user_protocol);
        protocol.setVisibility(View.VISIBLE);
        protocol.setOnClickListener(v -> ActivityUtil.startWebViewActivity("用户协议", ApiConfig.UserAgreementUrl));
        View policy = mView.findViewById(R.id.tv_user_policy);
        policy.setVisibility(View.VISIBLE);
        policy.setOnClickListener(v -> ActivityUtil.startWebViewActivity("隐私协议", ApiConfig.PrivacyAgreementUrl));
    }

    @Override
    protected void onConfirm() {
        // Stored before the event is posted, so the flag is already set when any subscriber
        // reacts.
        UserInfoManager.setIsShowUserProtocolDialog(true);
        dismiss();
        EventBus.getDefault().post(new EnterAppEvent());
    }

    @Override
    protected void onCancel() {
        dismiss();
        getActivity().finish();
    }
}
