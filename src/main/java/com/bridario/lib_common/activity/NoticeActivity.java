/*
 * Hosts FriendMessageFragment under a fixed title and posts a NoticeNumEvent with "0" whenever the
 * screen is created.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.event.NoticeNumEvent;
import com.bridario.lib_common.fragment.FriendMessageFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The notice screen: friend messages, and the home badge cleared.
 */
public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ((TextView) findViewById(R.id.tv_title)).setText("好友消息");
        // Only on the first creation. After recreation the FragmentManager restores the fragment
        // itself, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, FriendMessageFragment.newInstance())
                    .commit();
        }
        // Posted on every onCreate, including recreation, so the count is set to "0" each time
        // this screen opens.
        EventBus.getDefault().post(new NoticeNumEvent("0", true));
    }
}
