/*
 * Binds the twelve view fields of RechargeActivity to their layout ids, searching the activity's
 * decor view by default or a given root, and sets them all back to null on unbind. Each lookup
 * checks presence and type, so a layout lacking one of these ids, or holding a view of another
 * class under it, fails while binding rather than later when the field is used.
 */
package com.evtavik.skbapp.user.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.util.custom.RoundButton;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view cannot be cast, naming the
    // field in its message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.cvPayType = Utils.findRequiredViewAsType(source, R.id.cv_pay_type, "field 'cvPayType'", CardView.class);
    target.tvRechargeHint = Utils.findRequiredViewAsType(source, R.id.tv_recharge_hint, "field 'tvRechargeHint'", TextView.class);
    // set_money must be a SuperEditText, since RechargeActivity reads the amount through its
    // getText.
    target.setMoney = Utils.findRequiredViewAsType(source, R.id.set_money, "field 'setMoney'", SuperEditText.class);
    target.tvCashHint = Utils.findRequiredViewAsType(source, R.id.tv_cash_hint, "field 'tvCashHint'", TextView.class);
    target.tvAllCash = Utils.findRequiredViewAsType(source, R.id.tv_all_cash, "field 'tvAllCash'", TextView.class);
    target.cvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.cv_recharge_money, "field 'cvRechargeMoney'", CardView.class);
    target.rbRecharge = Utils.findRequiredViewAsType(source, R.id.rb_recharge, "field 'rbRecharge'", RoundButton.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds views after unbinding.
    target.back = null;
    target.toolbar = null;
    target.ivWechat = null;
    target.tvWechat = null;
    target.cvPayType = null;
    target.tvRechargeHint = null;
    target.setMoney = null;
    target.tvCashHint = null;
    target.tvAllCash = null;
    target.cvRechargeMoney = null;
    target.rbRecharge = null;
    target.tvHint = null;
  }
}
