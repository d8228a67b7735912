/*
 * Binds the views of BusinessAuthenticationActivity's layout to that activity's fields, and clears
 * them again. The two-argument constructor looks up each id under a given root view and assigns
 * the result straight into the target's fields. The one-argument form uses the window's decor view
 * as that root. unbind nulls each field the constructor set and drops the stored target, so
 * bindings can be cleared only once.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.util.custom.RoundButton;

public class BusinessAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private BusinessAuthenticationActivity target;

  /**
   * Uses the whole window as the search root, so every bound id must exist somewhere in the
   * activity's content.
   */
  @UiThread
  public BusinessAuthenticationActivity_ViewBinding(BusinessAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread; source is the root under which every id below is searched.
   */
  @UiThread
  public BusinessAuthenticationActivity_ViewBinding(BusinessAuthenticationActivity target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the field from
    // the description string, when the id is missing or the view has another type. A layout change
    // that drops any id therefore fails here at bind time rather than later.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The divider views are bound as plain View, with no type check, because only View members are
    // needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvBusinessLogo = Utils.findRequiredViewAsType(source, R.id.tv_business_logo, "field 'tvBusinessLogo'", TextView.class);
    target.ivAddImage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    target.etBusinessName = Utils.findRequiredViewAsType(source, R.id.et_business_name, "field 'etBusinessName'", EditText.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    target.tvBusinessTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_business_type_hint, "field 'tvBusinessTypeHint'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tvBusinessAddress = Utils.findRequiredViewAsType(source, R.id.tv_business_address, "field 'tvBusinessAddress'", TextView.class);
    target.tvBusinessAddressHint = Utils.findRequiredViewAsType(source, R.id.tv_business_address_hint, "field 'tvBusinessAddressHint'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvBusinessMobile = Utils.findRequiredViewAsType(source, R.id.tv_business_mobile, "field 'tvBusinessMobile'", TextView.class);
    target.etBusinessMobile = Utils.findRequiredViewAsType(source, R.id.et_business_mobile, "field 'etBusinessMobile'", EditText.class);
    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
    target.tvLicenseHint = Utils.findRequiredViewAsType(source, R.id.tv_license_hint, "field 'tvLicenseHint'", TextView.class);
    target.ivCardJust = Utils.findRequiredViewAsType(source, R.id.iv_card_just, "field 'ivCardJust'", ImageView.class);
    target.ivCardBack = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivCardBack'", ImageView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The field name does not follow the id: roundButton is bound from rb_commit and must be a
    // RoundButton.
    target.roundButton = Utils.findRequiredViewAsType(source, R.id.rb_commit, "field 'roundButton'", RoundButton.class);
    target.tvNoPassMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_pass_msg, "field 'tvNoPassMsg'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this one, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    BusinessAuthenticationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the activity is no longer referenced even though
    // the local copy is used below.
    this.target = null;

    // Nulling every field lets the views be collected after unbinding; any use of these fields
    // afterwards gets a NullPointerException.
    target.back = null;
    target.toolbar = null;
    target.line = null;
    target.tvBusinessLogo = null;
    target.ivAddImage = null;
    target.line1 = null;
    target.tvBusinessName = null;
    target.etBusinessName = null;
    target.line2 = null;
    target.tvBusinessType = null;
    target.tvBusinessTypeHint = null;
    target.line3 = null;
    target.tvBusinessAddress = null;
    target.tvBusinessAddressHint = null;
    target.line4 = null;
    target.etAddress = null;
    target.tvBusinessMobile = null;
    target.etBusinessMobile = null;
    target.tvLicense = null;
    target.tvLicenseHint = null;
    target.ivCardJust = null;
    target.ivCardBack = null;
    target.ivLicense = null;
    target.tvHint = null;
    target.roundButton = null;
    target.tvNoPassMsg = null;
  }
}
