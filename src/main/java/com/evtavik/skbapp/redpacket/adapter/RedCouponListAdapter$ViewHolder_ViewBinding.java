/*
 * Ties a RedCouponListAdapter.ViewHolder's fields to the views in its row. The constructor looks
 * each id up in the row view and stores the result on the holder, and unbind clears the same
 * fields, which can be done only once.
 */
package com.evtavik.skbapp.redpacket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class RedCouponListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedCouponListAdapter.ViewHolder target;

  /**
   * Each lookup fails with IllegalStateException naming the field if the id is missing or, for the
   * typed calls, if the view has another class.
   */
  @UiThread
  public RedCouponListAdapter$ViewHolder_ViewBinding(RedCouponListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.ivCouponSelect = Utils.findRequiredViewAsType(source, R.id.iv_coupon_select, "field 'ivCouponSelect'", ImageView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouPonHint = Utils.findRequiredViewAsType(source, R.id.tv_coupon_hint, "field 'tvCouPonHint'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedCouponListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first stops this binding from holding the holder after unbind.
    this.target = null;

    target.viewBg = null;
    target.ivCouponSelect = null;
    target.tvCouponName = null;
    target.tvCouponTime = null;
    target.tvCouponMoney = null;
    target.tvCouPonHint = null;
    target.constraintLayout = null;
  }
}
