/*
 * Binds the coupon RecyclerView and the no-coupon TextView into RedCouponListActivity's fields and
 * nulls them again on unbind. Each lookup throws if its id is missing or the view has the wrong
 * type.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class RedCouponListActivity_ViewBinding implements Unbinder {
  private RedCouponListActivity target;

  @UiThread
  public RedCouponListActivity_ViewBinding(RedCouponListActivity target) {
    // Searches for the ids in the window's decor view, so both must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedCouponListActivity_ViewBinding(RedCouponListActivity target, View source) {
    this.target = target;

    target.rvCouponList = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'rvCouponList'", RecyclerView.class);
    target.tvNoUserCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_user_coupon, "field 'tvNoUserCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedCouponListActivity target = this.target;
    // A second unbind throws; the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCouponList = null;
    target.tvNoUserCoupon = null;
  }
}
