/*
 * Connects the views of a HelpPayActivity layout to that activity's fields and later releases
 * them, following the Butter Knife Unbinder pattern. The constructor looks up each view by
 * resource id inside a source view and stores it on the target. unbind nulls those same fields
 * again. The two lists must stay in step: a field set in the constructor but left out of unbind
 * keeps its view reachable after unbinding. Binding has to happen after the layout is inflated,
 * because every lookup is required and fails when its id is absent.
 */
package com.evtavik.skbapp.help.view.activity;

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

public class HelpPayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private HelpPayActivity target;

  @UiThread
  public HelpPayActivity_ViewBinding(HelpPayActivity target) {
    // Searches the window's decor view, so the whole window hierarchy, toolbar included, is in
    // scope. The content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpPayActivity_ViewBinding(HelpPayActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception whose message uses the quoted field description
    // when the id is missing or the view is not of the given class. A layout change therefore
    // shows up at bind time rather than as a later null dereference.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvMoneyHint'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'tvSurplusTime'", TextView.class);
    // Divider views are bound as plain View, so no class check is applied to them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvOrderHint = Utils.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'tvOrderHint'", TextView.class);
    target.tvOrderInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_order_info_hint, "field 'tvOrderInfoHint'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvOrderMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_order_money_hint, "field 'tvOrderMoneyHint'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.ivBalanceIcon = Utils.findRequiredViewAsType(source, R.id.iv_balance_icon, "field 'ivBalanceIcon'", ImageView.class);
    target.tvUserMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_user_money_hint, "field 'tvUserMoneyHint'", TextView.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    target.tvMoneyDeductible = Utils.findRequiredViewAsType(source, R.id.tv_money_deductible, "field 'tvMoneyDeductible'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWechatPay'", RadioButton.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // The layout element for this id must be a SwitchButton for the class check to pass.
    target.sbUseBalance = Utils.findRequiredViewAsType(source, R.id.sb_use_balance, "field 'sbUseBalance'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPayActivity target = this.target;
    // Reading and clearing target before nulling the fields makes unbind single-use: any later
    // call sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvUserMoney = null;
    target.tvMoneyDeductible = null;
    target.line2 = null;
    target.rbAlipay = null;
    target.rbWechatPay = null;
    target.rgPayType = null;
    target.tvPay = null;
    target.sbUseBalance = null;
  }
}
