/*
 * Binds a FirstHomeFragment's view fields from a given root view and sends clicks on the notice
 * icon and the add row to the fragment's onClick; unbind reverses this. The constructor fills six
 * fields and installs two click listeners, keeping those two views so unbind can detach them.
 * unbind may run only once per instance, because it clears target and a second call throws.
 */
package com.bridario.module_first.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.lib_common.view.Myfab;
import com.bridario.module_first.R;

public class FirstHomeFragment_ViewBinding implements Unbinder {
  private FirstHomeFragment target;

  /**
   * Kept only so unbind can remove its click listener; set in the constructor and nulled by
   * unbind.
   */
  private View ivNoticeView;

  private View llAddView;

  @UiThread
  public FirstHomeFragment_ViewBinding(final FirstHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Looked up as a plain View so one reference serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice' and method 'onClick'");
    target.mIvNotice = Utils.castView(view, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    ivNoticeView = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the view to the
    // fragment's single onClick, which must tell callers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'mTvNoticeNum'", TextView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'mLlAdd' and method 'onClick'");
    target.mLlAdd = Utils.castView(view, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", Myfab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstHomeFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvNotice = null;
    target.mTvNoticeNum = null;
    target.mRvHome = null;
    target.mLlAdd = null;
    target.mFab = null;

    // Detaching listeners stops these views from reaching the fragment after unbinding.
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
  }
}
