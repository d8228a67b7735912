/*
 * Connects the views of a PostHelpActivity layout to that activity's fields and later releases
 * them, following the Butter Knife Unbinder pattern. The constructor resolves every bound field by
 * resource id under a source view, and unbind nulls the same fields in the same order. Both lists
 * must be edited together whenever a field is added to or removed from the activity, or a view
 * stays referenced after unbinding. All lookups are required, so binding fails right away if the
 * inflated layout lacks any id.
 */
package com.evtavik.skbapp.help.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.util.custom.RoundButton;
import com.suke.widget.SwitchButton;

public class PostHelpActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It becomes null after unbind, which makes a repeated unbind throw.
   */
  private PostHelpActivity target;

  @UiThread
  public PostHelpActivity_ViewBinding(PostHelpActivity target) {
    // Uses the window's decor view as the search root, which covers the toolbar as well as the
    // content. It must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostHelpActivity_ViewBinding(PostHelpActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not of the requested class, raises an exception whose
    // message uses the quoted field description. This pinpoints which binding failed.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
    target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    target.etMoneyTitle = Utils.findRequiredViewAsType(source, R.id.et_money_title, "field 'etMoneyTitle'", EditText.class);
    target.etMoneyContent = Utils.findRequiredViewAsType(source, R.id.et_money_content, "field 'etMoneyContent'", EditText.class);
    target.rvSelectImage = Utils.findRequiredViewAsType(source, R.id.rv_select_image, "field 'rvSelectImage'", RecyclerView.class);
    // The divider lines are fetched as plain View without a class check.
    target.lineMoney = Utils.findRequiredView(source, R.id.line_money, "field 'lineMoney'");
    target.tvMyLocationHint = Utils.findRequiredViewAsType(source, R.id.tv_my_location_hint, "field 'tvMyLocationHint'", TextView.class);
    target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    target.tvAllMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_all_money_hint, "field 'tvAllMoneyHint'", TextView.class);
    // The sb_top element must be a SwitchButton, since the activity reads its checked state and
    // listens for changes.
    target.sbTop = Utils.findRequiredViewAsType(source, R.id.sb_top, "field 'sbTop'", SwitchButton.class);
    target.tvMoneyYuan = Utils.findRequiredViewAsType(source, R.id.tv_money_yuan, "field 'tvMoneyYuan'", TextView.class);
    target.etDay = Utils.findRequiredViewAsType(source, R.id.et_day, "field 'etDay'", EditText.class);
    target.tvPayMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_hint, "field 'tvPayMoneyHint'", TextView.class);
    target.lineMoney2 = Utils.findRequiredView(source, R.id.line_money_2, "field 'lineMoney2'");
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    // RoundButton is a custom widget class, and the layout element must be of that class for this
    // cast check to pass.
    target.rbDayHint = Utils.findRequiredViewAsType(source, R.id.rb_day_hint, "field 'rbDayHint'", RoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostHelpActivity target = this.target;
    // The target is captured and cleared before the fields are nulled, so unbind works once and
    // any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbar = null;
    target.tvMoneyType = null;
    target.tvMoneyTitle = null;
    target.etMoneyTitle = null;
    target.etMoneyContent = null;
    target.rvSelectImage = null;
    target.lineMoney = null;
    target.tvMyLocationHint = null;
    target.tvMyLocation = null;
    target.tvAddress = null;
    target.tvTopHint = null;
    target.tvAllMoneyHint = null;
    target.sbTop = null;
    target.tvMoneyYuan = null;
    target.etDay = null;
    target.tvPayMoneyHint = null;
    target.lineMoney2 = null;
    target.tvPost = null;
    target.rbDayHint = null;
  }
}
