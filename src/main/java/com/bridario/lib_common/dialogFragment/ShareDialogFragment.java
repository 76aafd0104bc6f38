/*
 * Fills the shared dialog with share texts; confirming dismisses it and calls
 * WeChatUtil.shareWebPageToFriends with the hosting activity.
 */
package com.bridario.lib_common.dialogFragment;

import com.bridario.lib_common.R;
import com.bridario.lib_common.util.WeChatUtil;

/**
 * Shares the app with a WeChat friend.
 */
public class ShareDialogFragment extends BaseDialogFragment {

    @Override
    protected void initView() {
        setText(R.id.tv_title, "分享给好友");
        setText(R.id.tv_content, "邀请好友一起使用，互相关心位置安全。");
        setText(R.id.tv_confirm, "微信好友");
    }

    @Override
    protected void onConfirm() {
        dismiss();
        WeChatUtil.shareWebPageToFriends(getActivity());
    }
}
