/*
 * Lists a watched person's remark name, phone number and in/out places as text, and loads their
 * avatar, all taken from the intent extras.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.util.ImageloaderUtil;

/**
 * The settings of a watched person: the person it is handed and their in/out places.
 */
public class FriendSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // An empty Bundle stands in when no extras were given, so each getString below returns
        // null instead of failing on a null Bundle.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // The remark name and a newline are added only when the name is non-empty. Remark "A" and
        // phone "B" give "A\nB", and no remark gives just "B".
        StringBuilder content = new StringBuilder(TextUtils.isEmpty(bundle.getString("remarkName")) ? "" : bundle.getString("remarkName") + "\n");
        // The key is lowercase "phonenum", not the "phoneNum" that AddressBookActivity returns;
        // Bundle keys are case-sensitive.
        content.append(bundle.getString("phonenum"));
        // The places arrive as one JSON string and are parsed into InOutLocationsBean objects.
        // Each place adds one line with its name.
        for (PersonListInfo.InOutLocationsBean place : DataAnalysisUtil.jsonToArrayList(bundle.getString("mInOutLocationsBeanList"), PersonListInfo.InOutLocationsBean.class)) {
            content.append("\n进出提醒：").append(place.getName());
        }
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ImageView icon = findViewById(R.id.img_user_icon);
        icon.setVisibility(View.VISIBLE);
        // The avatar URL comes from the "avatar" extra.
        ImageloaderUtil.load(icon, bundle.getString("avatar"));
    }
}
