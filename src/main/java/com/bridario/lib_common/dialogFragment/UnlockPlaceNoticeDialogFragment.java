/*
 * Sets the title, content and confirm texts of the shared dialog; confirming dismisses it and
 * starts the buy-VIP activity, while cancel keeps the base behaviour of only dismissing.
 */
package com.bridario.lib_common.dialogFragment;

import com.bridario.lib_common.R;
import com.bridario.lib_common.util.ActivityUtil;

/**
 * Offered where a place needs VIP: leads to buying VIP.
 */
public class UnlockPlaceNoticeDialogFragment extends BaseDialogFragment {

    @Override
    protected void initView() {
        setText(R.id.tv_title, "解锁TA的位置");
        setText(R.id.tv_content, "开通会员后即可查看TA的位置、轨迹和到达提醒。");
        setText(R.id.tv_confirm, "立即开通");
    }

    @Override
    protected void onConfirm() {
        dismiss();
        ActivityUtil.startBuyVipActivity();
    }
}
