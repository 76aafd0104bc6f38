/*
 * Shows a placeholder arrival-reminder screen for the watched person whose position comes in the
 * intent.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;

/**
 * Arrival reminders for the watched person at the index it is handed.
 */
@Route(path = "/common/AddressRemindSettingActivity")
public class AddressRemindSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key is read as spelled, "posstion", and is shown one-based, so index 0, or a
        // missing extra, displays as the first person.
        setContentView(R.layout.activity_common);
        ((TextView) findViewById(R.id.tv_title)).setText("到达提醒");
        ((TextView) findViewById(R.id.tv_content)).setText("第" + (getIntent().getIntExtra("posstion", 0) + 1) + "位关心的人的到达提醒");
    }
}
