/*
 * Connects FirstBuyVipActivity to its layout: it finds each annotated view, casts it and stores it
 * in the activity's field, and sends clicks on five of them to the activity's onClick. The
 * clickable views are also kept in this object, so unbind can later clear the activity's fields
 * and detach every listener it attached.
 */
package com.bridario.module_first.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bridario.module_first.R;

public class FirstBuyVipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FirstBuyVipActivity target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners.
   */
  private View viewImgReturn;

  private View viewBuyVip;

  private View viewPayAgreement;

  private View viewUserAgreement;

  private View viewAllowChoose;

  @UiThread
  public FirstBuyVipActivity_ViewBinding(FirstBuyVipActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstBuyVipActivity_ViewBinding(final FirstBuyVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // instead of surfacing later as a null field.
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    viewImgReturn = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick, so a quick
    // double tap on buy does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no click handling, so they are found and cast in one step and not kept for
    // unbind.
    target.mRvGoodsVip = Utils.findRequiredViewAsType(source, R.id.rv_goods_vip, "field 'mRvGoodsVip'", RecyclerView.class);
    target.mTvVipExpirationTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_expiration_time, "field 'mTvVipExpirationTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'mTvBuyVip' and method 'onClick'");
    target.mTvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'mTvBuyVip'", TextView.class);
    viewBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_agreement, "field 'mTvPayAgreement' and method 'onClick'");
    target.mTvPayAgreement = Utils.castView(view, R.id.tv_pay_agreement, "field 'mTvPayAgreement'", TextView.class);
    viewPayAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onClick'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allow_choose, "field 'mTvAllowChoose' and method 'onClick'");
    target.mTvAllowChoose = Utils.castView(view, R.id.tv_allow_choose, "field 'mTvAllowChoose'", TextView.class);
    viewAllowChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", QMUIRadiusImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstBuyVipActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mRvGoodsVip = null;
    target.mTvVipExpirationTime = null;
    target.mTvBuyVip = null;
    target.mTvPayAgreement = null;
    target.mTvUserAgreement = null;
    target.mTvAllowChoose = null;
    target.mImgIcon = null;

    // Detaching the listeners drops their references to the activity, so the views no longer hold
    // it after unbind.
    viewImgReturn.setOnClickListener(null);
    viewImgReturn = null;
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
    viewPayAgreement.setOnClickListener(null);
    viewPayAgreement = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewAllowChoose.setOnClickListener(null);
    viewAllowChoose = null;
  }
}
