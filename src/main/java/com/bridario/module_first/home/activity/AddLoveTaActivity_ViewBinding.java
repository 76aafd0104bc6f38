/*
 * Binds AddLoveTaActivity's annotated fields to views in the layout. The constructor finds each
 * view by id, casts it to the field's type and stores it in the activity. For six ids it also sets
 * a DebouncingOnClickListener that forwards to target.onClick. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView. unbind reverses this
 * once: it clears target, nulls every view field and detaches the six listeners.
 */
package com.bridario.module_first.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.module_first.R;

/**
 * Keeps the target and the six clickable views only so unbind can undo the binding later.
 */
public class AddLoveTaActivity_ViewBinding implements Unbinder {
  private AddLoveTaActivity target;

  /**
   * Only views that received a listener are held. The other views need no cleanup beyond nulling
   * the activity's fields.
   */
  private View llReturnView;
  private View rlVipView;
  private View rlBookView;
  private View tvAddTaView;
  private View tvAddView;
  private View rlWechatView;

  @UiThread
  public AddLoveTaActivity_ViewBinding(AddLoveTaActivity target) {
    // The decor view is the window's root, so every id inside the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLoveTaActivity_ViewBinding(final AddLoveTaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent. A missing view therefore fails at bind time instead of later as a
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'mLlReturn' and method 'onClick'");
    // castView throws if the view is not a LinearLayout, and the message names the field.
    target.mLlReturn = Utils.castView(view, R.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
    llReturnView = view;
    // The debouncing listener ignores a click that comes before the previously accepted one has
    // been re-enabled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call.
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'mRlVip' and method 'onClick'");
    target.mRlVip = Utils.castView(view, R.id.rl_vip, "field 'mRlVip'", RelativeLayout.class);
    rlVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'mTvPhoneTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_book, "field 'mRlBook' and method 'onClick'");
    target.mRlBook = Utils.castView(view, R.id.rl_book, "field 'mRlBook'", RelativeLayout.class);
    rlBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mIvSearchIcon'", ImageView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_ta, "field 'mTvAddTa' and method 'onClick'");
    target.mTvAddTa = Utils.castView(view, R.id.tv_add_ta, "field 'mTvAddTa'", TextView.class);
    tvAddTaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", RelativeLayout.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    // Every listener calls the same target.onClick, and the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlPhoneNum = Utils.findRequiredViewAsType(source, R.id.rl_phone_num, "field 'mRlPhoneNum'", RelativeLayout.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    target.mTvWechatTitle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_title, "field 'mTvWechatTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onClick'");
    target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six lookups come after the clickable ones. The order has no effect, since each lookup
    // is independent.
    target.mTvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'mTvVipDesc'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvLocationDesc = Utils.findRequiredViewAsType(source, R.id.tv_location_desc, "field 'mTvLocationDesc'", TextView.class);
    target.mTvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'mTvBook'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLoveTaActivity target = this.target;
    // A second call throws, because the first call sets target to null right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mLlReturn = null;
    target.mIvVip = null;
    target.mRlVip = null;
    target.mTvPhoneTitle = null;
    target.mRlBook = null;
    target.mIvSearchIcon = null;
    target.mEtPhoneNum = null;
    target.mTvAddTa = null;
    target.mLlInfo = null;
    target.mTvPhoneNum = null;
    target.mTvAdd = null;
    target.mRlPhoneNum = null;
    target.mIvWechat = null;
    target.mTvWechatTitle = null;
    target.mRlWechat = null;
    target.mTvVipDesc = null;
    target.mTvAppName = null;
    target.mIvReturn = null;
    target.mTvLocationDesc = null;
    target.mTvBook = null;
    target.mTvTip = null;

    // Each listener captured target, so removing them breaks the link from view to listener to
    // activity. These six fields are non-null only if the constructor finished.
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    rlVipView.setOnClickListener(null);
    rlVipView = null;
    rlBookView.setOnClickListener(null);
    rlBookView = null;
    tvAddTaView.setOnClickListener(null);
    tvAddTaView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
  }
}
