/*
 * Settings screen whose only action logs out: it clears the user's stored data, posts LogoutEvent
 * and closes.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: logging out clears the user's data and resets the tabs.
 */
@Route(path = "/common/SettingActivity")
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        TextView logout = findViewById(R.id.tv_confirm);
        logout.setText("退出登录");
        logout.setVisibility(View.VISIBLE);
        // Data is removed before the event is posted, so any subscriber that reads UserInfoManager
        // already sees no token or user id.
        logout.setOnClickListener(v -> {
            UserInfoManager.removeAllData();
            EventBus.getDefault().post(new LogoutEvent());
            finish();
        });
    }
}
