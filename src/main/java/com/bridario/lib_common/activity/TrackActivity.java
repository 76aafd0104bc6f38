/*
 * Shows a person's track screen from intent extras: a display name, their online time or an
 * offline label, their position text and their avatar.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.util.ImageloaderUtil;

/**
 * The track screen: the person it is handed, with their state and last position.
 */
@Route(path = "/common/TrackActivity")
public class TrackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // An empty Bundle replaces missing extras so that getString returns null instead of
        // failing.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Falls back to the phone number when there is no remark name. Remark "" with phone "B"
        // gives the title "B的轨迹".
        String name = TextUtils.isEmpty(bundle.getString("remarkName")) ? bundle.getString("phonenum") : bundle.getString("remarkName");
        // An empty or missing online time shows "离线" (offline), which matches PersonListInfo
        // leaving onlineTime "" for offline people. An empty geo shows "未知" (unknown).
        String onlineTime = bundle.getString("onlineTime");
        ((TextView) findViewById(R.id.tv_title)).setText(name + "的轨迹");
        ((TextView) findViewById(R.id.tv_content)).setText(name + "\n" + (TextUtils.isEmpty(onlineTime) ? "离线" : onlineTime)
                + "\n位置：" + (TextUtils.isEmpty(bundle.getString("geo")) ? "未知" : bundle.getString("geo")));
        // The icon is made visible and loaded from the "avatar" extra.
        ImageView icon = findViewById(R.id.img_user_icon);
        icon.setVisibility(View.VISIBLE);
        ImageloaderUtil.load(icon, bundle.getString("avatar"));
    }
}
