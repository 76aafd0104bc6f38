/*
 * Phone-number login screen. The send-code button and the login button each pass the current field
 * text to static LoginWidgetUtil methods, and the login also passes the location saved in
 * UserInfoManager. LoginWidgetUtil.destory runs when the screen is destroyed.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.widget.LoginWidgetUtil;

/**
 * Phone login, opened when one-click login fails: a code is sent to the phone, and the phone and
 * code log in.
 */
@Route(path = "/common/LoginActivity")
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText phone = findViewById(R.id.et_phone_num);
        EditText code = findViewById(R.id.et_code);
        TextView sendCode = findViewById(R.id.tv_send_code);
        // The phone text is read when the button is clicked, not at setup. The TextView itself is
        // handed over along with this activity.
        sendCode.setOnClickListener(v -> LoginWidgetUtil.sendCheckCode(sendCode, this, phone.getText().toString()));
        // Arguments go in as longitude, latitude, phone, then code. The coordinates are whatever
        // was last saved and may be empty if no location was stored.
        findViewById(R.id.tv_login).setOnClickListener(v -> LoginWidgetUtil.phoneLogin(this,
                UserInfoManager.getLongitudeStr(), UserInfoManager.getLatitudeStr(),
                phone.getText().toString(), code.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy because LoginWidgetUtil was handed this activity in both
        // listeners above. The method name is used as spelled.
        LoginWidgetUtil.destory();
    }
}
