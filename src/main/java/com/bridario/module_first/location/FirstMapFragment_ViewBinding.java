/*
 * Binds FirstMapFragment's four view fields from a root view and sends clicks on the add button to
 * the fragment's onClick; unbind clears the fields and detaches that listener. Each lookup fails
 * if its id is absent from the layout, and unbind may run only once per instance.
 */
package com.bridario.module_first.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.module_first.R;

public class FirstMapFragment_ViewBinding implements Unbinder {
  private FirstMapFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View tvAddTaView;

  @UiThread
  public FirstMapFragment_ViewBinding(final FirstMapFragment target, View source) {
    this.target = target;

    View view;
    target.mRvMap = Utils.findRequiredViewAsType(source, R.id.rv_map, "field 'mRvMap'", RecyclerView.class);
    target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mIvSearchIcon'", ImageView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_ta, "field 'mTvAddTa' and method 'onClick'");
    target.mTvAddTa = Utils.castView(view, R.id.tv_add_ta, "field 'mTvAddTa'", TextView.class);
    tvAddTaView = view;
    // Repeat clicks in quick succession are suppressed before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstMapFragment target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMap = null;
    target.mIvSearchIcon = null;
    target.mEtPhoneNum = null;
    target.mTvAddTa = null;

    tvAddTaView.setOnClickListener(null);
    tvAddTaView = null;
  }
}
