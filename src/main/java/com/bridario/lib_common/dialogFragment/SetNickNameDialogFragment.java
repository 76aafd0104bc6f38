/*
 * Turns the shared dialog into a nickname prompt by hiding the content text and showing the edit
 * field, and on confirm posts the trimmed input as a SetNickNameEvent.
 */
package com.bridario.lib_common.dialogFragment;

import android.view.View;
import android.widget.EditText;

import com.bridario.lib_common.R;
import com.bridario.lib_common.event.SetNickNameEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for a nickname and hands it on.
 */
public class SetNickNameDialogFragment extends BaseDialogFragment {

    @Override
    protected void initView() {
        setText(R.id.tv_title, "设置昵称");
        mView.findViewById(R.id.tv_content).setVisibility(View.GONE);
        mView.findViewById(R.id.et_nick_name).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onConfirm() {
        // The text is read before dismiss and trimmed, so an all-space entry arrives as an empty
        // string.
        EditText nickName = mView.findViewById(R.id.et_nick_name);
        dismiss();
        EventBus.getDefault().post(new SetNickNameEvent(nickName.getText().toString().trim()));
    }
}
