/*
 * Binds NoticeBean rows, showing content, time and a watchStatus-driven state. Agree and reject
 * are shown only for status 1, and both button ids are registered so the adapter's child-click
 * listener receives their taps.
 */
package com.bridario.lib_common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.R;
import com.bridario.lib_common.bean.NoticeBean;

import java.util.List;

/**
 * Friend messages. A pending watch application (watchStatus 1) offers agree and reject; 3 shows
 * it was rejected and 4 that it was agreed.
 */
public class FirstNoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public FirstNoticeAdapter(int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getTime());
        // BaseViewHolder.setGone shows a view when passed true and hides it (GONE) when passed
        // false. Both are set on every bind because rows are recycled.
        boolean pending = item.getWatchStatus() == 1;
        helper.setGone(R.id.tv_confirm, pending);
        helper.setGone(R.id.tv_cancel, pending);
        // Any status other than 3 or 4, including pending 1, gets an empty label, which also
        // clears text left on a recycled row.
        helper.setText(R.id.tv_state, item.getWatchStatus() == 3 ? "已拒绝" : item.getWatchStatus() == 4 ? "已同意" : "");
        // Registers the view ids only; what an agree or reject tap does is up to the code holding
        // the adapter.
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.tv_cancel);
    }
}
