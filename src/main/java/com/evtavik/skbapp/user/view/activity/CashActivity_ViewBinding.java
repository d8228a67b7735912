/*
 * Connects CashActivity's @BindView fields to their views in ButterKnife's binding form. The
 * constructor looks up each field's view by id under a source view (the window's decor view by
 * default) and casts it to the field's type, and unbind later nulls the same fields. The class
 * holds the activity in target until unbinding, and unbind can succeed only once.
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

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // Uses the decor view as the source, so every lookup searches the whole window; the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(CashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.cvPayType = Utils.findRequiredViewAsType(source, R.id.cv_pay_type, "field 'cvPayType'", CardView.class);
    target.tvRechargeHint = Utils.findRequiredViewAsType(source, R.id.tv_recharge_hint, "field 'tvRechargeHint'", TextView.class);
    target.setMoney = Utils.findRequiredViewAsType(source, R.id.set_money, "field 'setMoney'", SuperEditText.class);
    target.tvCashHint = Utils.findRequiredViewAsType(source, R.id.tv_cash_hint, "field 'tvCashHint'", TextView.class);
    target.tvAllCash = Utils.findRequiredViewAsType(source, R.id.tv_all_cash, "field 'tvAllCash'", TextView.class);
    target.cvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.cv_recharge_money, "field 'cvRechargeMoney'", CardView.class);
    target.rbRecharge = Utils.findRequiredViewAsType(source, R.id.rb_recharge, "field 'rbRecharge'", RoundButton.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvHint'", TextView.class);
    target.tvCashRecord = Utils.findRequiredViewAsType(source, R.id.tv_cash_record, "field 'tvCashRecord'", TextView.class);
    target.tvLimitHint = Utils.findRequiredViewAsType(source, R.id.tv_limit_hint, "field 'tvLimitHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, then every bound field is nulled, so the activity no longer
    // holds its views after unbinding.
    this.target = null;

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
    target.tvCashRecord = null;
    target.tvLimitHint = null;
  }
}
