/*
 * Shows a fake incoming-call screen on the shared activity_common layout. Its only action closes
 * the screen.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;

/**
 * A fake incoming call; hanging up ends it.
 */
@Route(path = "/common/FakeCallActivity")
public class FakeCallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ((TextView) findViewById(R.id.tv_title)).setText("来电");
        ((TextView) findViewById(R.id.tv_content)).setText("来电中…");
        // The layout's tv_confirm view serves as the hang-up button here. Pressing it only calls
        // finish().
        TextView hangUp = findViewById(R.id.tv_confirm);
        hangUp.setText("挂断");
        hangUp.setVisibility(View.VISIBLE);
        hangUp.setOnClickListener(v -> finish());
    }
}
