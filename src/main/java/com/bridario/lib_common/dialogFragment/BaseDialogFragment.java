/*
 * Builds each dialog of the package from the one shared layout: onCreateView inflates it into
 * mView, wires the cancel and confirm views to onCancel and onConfirm, then calls initView for the
 * subclass's texts. mView is null until onCreateView runs, so setText and any subclass code need
 * it to have run first.
 */
package com.bridario.lib_common.dialogFragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridario.lib_common.R;

/**
 * A dialog of dialog_common: a title, a text, and cancel and confirm controls, which dismiss it
 * unless the dialog says otherwise.
 */
abstract class BaseDialogFragment extends DialogFragment {

    protected View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_common, container, false);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancel());
        mView.findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm());
        // initView runs after both listeners are set and before the view is returned, so a
        // subclass may replace them or reshape the layout.
        initView();
        return mView;
    }

    protected abstract void initView();

    protected abstract void onConfirm();

    protected void onCancel() {
        dismiss();
    }

    protected TextView setText(int id, String text) {
        TextView view = mView.findViewById(id);
        view.setText(text);
        return view;
    }
}
