package com.bridario.lib_common.dialogFragment;

import com.blankj.utilcode.util.PermissionUtils;
import com.bridario.lib_common.R;

/**
 * Tells why the app wants the location and asks for the permission.
 */
public class UserLocationDialogFragment extends BaseDialogFragment {

    @Override
    protected void initView() {
        setText(R.id.tv_title, "开启定位权限");
        setText(R.id.tv_content, "App需要访问您的位置，才能在地图上显示您的位置，并分享给您关心的人。");
        setText(R.id.tv_confirm, "去开启");
    }

    @Override
    protected void onConfirm() {
        dismiss();
        PermissionUtils.permission("LOCATION").request();
    }
}
