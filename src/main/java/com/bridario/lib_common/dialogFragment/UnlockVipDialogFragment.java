/*
 * Sets the shared dialog's texts for a locked feature; confirming dismisses it and starts the
 * buy-VIP activity, and cancel only dismisses.
 */
package com.bridario.lib_common.dialogFragment;

import com.bridario.lib_common.R;
import com.bridario.lib_common.util.ActivityUtil;

/**
 * Offered where a feature needs VIP: leads to buying VIP.
 */
public class UnlockVipDialogFragment extends BaseDialogFragment {

    @Override
    protected void initView() {
        setText(R.id.tv_title, "开通会员");
        setText(R.id.tv_content, "开通会员即可使用伪装来电等全部功能。");
        setText(R.id.tv_confirm, "立即开通");
    }

    @Override
    protected void onConfirm() {
        dismiss();
        ActivityUtil.startBuyVipActivity();
    }
}
