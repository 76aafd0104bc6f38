/*
 * Shows the SOS screen with the last saved address and the time it was saved, both read from
 * UserInfoManager.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;

/**
 * The SOS screen: the own last position and its time.
 */
public class OneKeySosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read from preferences, so they show whatever was saved last, not a fresh
        // fix.
        setContentView(R.layout.activity_common);
        ((TextView) findViewById(R.id.tv_title)).setText("一键求救");
        ((TextView) findViewById(R.id.tv_content)).setText("我的位置：" + UserInfoManager.getAddressInfo()
                + "\n定位时间：" + UserInfoManager.getAddressTimeInfo());
    }
}
