/*
 * Binds four views of an inflated layout to FriendMessageFragment fields: the constructor looks
 * each id up in source and casts it, and unbind nulls the same fields. findRequiredViewAsType
 * throws when an id is missing or of another type, naming the field in its message.
 */
package com.bridario.lib_common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridario.lib_common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills the fragment's four view fields; unbind clears them.
 */
public class FriendMessageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already cleared.
   */
  private FriendMessageFragment target;

  @UiThread
  public FriendMessageFragment_ViewBinding(FriendMessageFragment target, View source) {
    this.target = target;

    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'mTvEmptyContent'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendMessageFragment target = this.target;
    // A second unbind throws, since the first one cleared target; target is cleared before the
    // fields, so the binding holds no reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEmpty = null;
    target.mTvEmptyContent = null;
    target.mSmartRefresh = null;
    target.mRvNotice = null;
  }
}
