/*
 * Fills every @BindView field of RechargePayActivity by looking up its id in a view hierarchy, and
 * clears the same fields again in unbind. The one-argument constructor uses the activity window's
 * decor view as that hierarchy, so the layout must already be set when it runs. Each lookup fails
 * with an exception naming the field if the id is absent or the view has the wrong type, so a
 * layout change that drops or retypes one of these ids breaks screen creation rather than leaving
 * a null field. The fields set in the constructor and the fields nulled in unbind must be kept as
 * the same list.
 */
package com.evtavik.skbapp.user.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.suke.widget.SwitchButton;

public class RechargePayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private RechargePayActivity target;

  @UiThread
  public RechargePayActivity_ViewBinding(RechargePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePayActivity_ViewBinding(RechargePayActivity target, View source) {
    this.target = target;

    // The description string is used only in the exception message when the lookup fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvMoneyHint'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'tvSurplusTime'", TextView.class);
    // The separator lines are bound as plain View, so no type check or cast is done for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvOrderHint = Utils.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'tvOrderHint'", TextView.class);
    target.tvOrderInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_order_info_hint, "field 'tvOrderInfoHint'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvOrderMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_order_money_hint, "field 'tvOrderMoneyHint'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.ivBalanceIcon = Utils.findRequiredViewAsType(source, R.id.iv_balance_icon, "field 'ivBalanceIcon'", ImageView.class);
    target.tvUserMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_user_money_hint, "field 'tvUserMoneyHint'", TextView.class);
    // The switch is checked against the third-party SwitchButton type, so the layout must use that
    // widget for this id.
    target.sbUseBalance = Utils.findRequiredViewAsType(source, R.id.sb_use_balance, "field 'sbUseBalance'", SwitchButton.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    target.tvMoneyDeductible = Utils.findRequiredViewAsType(source, R.id.tv_money_deductible, "field 'tvMoneyDeductible'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWechatPay'", RadioButton.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargePayActivity target = this.target;
    // A second unbind call fails fast instead of silently clearing an activity that is no longer
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the activity is no longer held
    // once unbind returns.
    this.target = null;

    // Nulling each view field lets the views be collected even if the activity object outlives its
    // window.
    target.back = null;
    target.toolbar = null;
    target.tvMoneyHint = null;
    target.tvMoney = null;
    target.tvSurplusTime = null;
    target.line = null;
    target.tvOrderHint = null;
    target.tvOrderInfoHint = null;
    target.tvOrderInfo = null;
    target.tvOrderMoneyHint = null;
    target.tvOrderMoney = null;
    target.line1 = null;
    target.ivBalanceIcon = null;
    target.tvUserMoneyHint = null;
    target.sbUseBalance = null;
    target.tvUserMoney = null;
    target.tvMoneyDeductible = null;
    target.line2 = null;
    target.rbAlipay = null;
    target.rbWechatPay = null;
    target.rgPayType = null;
    target.tvPay = null;
  }
}
