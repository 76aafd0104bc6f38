package com.bridario.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a new message at the top of the screen for a few seconds.
 */
public class NewMsgToastView extends AppCompatTextView {

    private static final long SHOW_TIME = 3000;
    private final Runnable mHide = () -> setVisibility(GONE);

    public NewMsgToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showView(Context context, String message) {
        setText(message);
        setVisibility(VISIBLE);
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_TIME);
    }
}
