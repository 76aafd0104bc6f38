/*
 * Connects FirstMineFragment's view fields and its single onClick handler to an inflated layout.
 * The constructor looks up each view by id in source and casts it into the matching fragment
 * field. For the eleven clickable views it also attaches a debouncing listener that forwards to
 * target.onClick, and keeps the view so the listener can be detached. unbind reverses all of this
 * and forgets the fragment, and it may be called only once.
 */
package com.bridario.module_first.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bridario.module_first.R;

public class FirstMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how a repeated unbind is detected.
   */
  private FirstMineFragment target;

  /**
   * These views are kept only so unbind can remove their listeners. tv_vip_expiration_time has no
   * listener and so has no entry here.
   */
  private View imgIconView;
  private View tvPhoneView;
  private View tvNickNameView;
  private View tvBuyVipView;
  private View rlMyShareView;
  private View rlMyServiceView;
  private View rlUseNoteView;
  private View rlHelpAndSuggestView;
  private View rlMySettingView;
  private View rlFreeVipView;
  private View imgFunctionView;

  @UiThread
  public FirstMineFragment_ViewBinding(final FirstMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, and castView fails
    // if the view has the wrong type. A layout mismatch therefore surfaces at bind time rather
    // than as a later null.
    view = Utils.findRequiredView(source, R.id.img_icon, "field 'mImgIcon' and method 'onClick'");
    target.mImgIcon = Utils.castView(view, R.id.img_icon, "field 'mImgIcon'", QMUIRadiusImageView.class);
    imgIconView = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it has accepted. Every
    // listener here hands the view to the same onClick, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName' and method 'onClick'");
    target.mTvNickName = Utils.castView(view, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    tvNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'mTvBuyVip' and method 'onClick'");
    target.mTvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'mTvBuyVip'", TextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_share, "field 'mRlMyShare' and method 'onClick'");
    target.mRlMyShare = Utils.castView(view, R.id.rl_my_share, "field 'mRlMyShare'", RelativeLayout.class);
    rlMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_service, "field 'mRlMyService' and method 'onClick'");
    target.mRlMyService = Utils.castView(view, R.id.rl_my_service, "field 'mRlMyService'", RelativeLayout.class);
    rlMyServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use_note, "field 'mRlUseNote' and method 'onClick'");
    target.mRlUseNote = Utils.castView(view, R.id.rl_use_note, "field 'mRlUseNote'", RelativeLayout.class);
    rlUseNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_and_suggest, "field 'mRlHelpAndSuggest' and method 'onClick'");
    target.mRlHelpAndSuggest = Utils.castView(view, R.id.rl_help_and_suggest, "field 'mRlHelpAndSuggest'", RelativeLayout.class);
    rlHelpAndSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_setting, "field 'mRlMySetting' and method 'onClick'");
    target.mRlMySetting = Utils.castView(view, R.id.rl_my_setting, "field 'mRlMySetting'", RelativeLayout.class);
    rlMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_free_vip, "field 'mRlFreeVip' and method 'onClick'");
    target.mRlFreeVip = Utils.castView(view, R.id.rl_free_vip, "field 'mRlFreeVip'", RelativeLayout.class);
    rlFreeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view needs only the field and no listener, so the lookup and cast happen in one call.
    target.mTvVipExpirationTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_expiration_time, "field 'mTvVipExpirationTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_function, "field 'mImgFunction' and method 'onClick'");
    target.mImgFunction = Utils.castView(view, R.id.img_function, "field 'mImgFunction'", ImageView.class);
    imgFunctionView = view;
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
    FirstMineFragment target = this.target;
    // Clearing target first makes a second call fail loudly instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, and its event-driven view updates check
    // for that.
    target.mImgIcon = null;
    target.mTvPhone = null;
    target.mTvNickName = null;
    target.mTvBuyVip = null;
    target.mRlMyShare = null;
    target.mRlMyService = null;
    target.mRlUseNote = null;
    target.mRlHelpAndSuggest = null;
    target.mRlMySetting = null;
    target.mRlFreeVip = null;
    target.mTvVipExpirationTime = null;
    target.mImgFunction = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment, from views
    // that may outlive the binding.
    imgIconView.setOnClickListener(null);
    imgIconView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvNickNameView.setOnClickListener(null);
    tvNickNameView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    rlMyShareView.setOnClickListener(null);
    rlMyShareView = null;
    rlMyServiceView.setOnClickListener(null);
    rlMyServiceView = null;
    rlUseNoteView.setOnClickListener(null);
    rlUseNoteView = null;
    rlHelpAndSuggestView.setOnClickListener(null);
    rlHelpAndSuggestView = null;
    rlMySettingView.setOnClickListener(null);
    rlMySettingView = null;
    rlFreeVipView.setOnClickListener(null);
    rlFreeVipView = null;
    imgFunctionView.setOnClickListener(null);
    imgFunctionView = null;
  }
}
