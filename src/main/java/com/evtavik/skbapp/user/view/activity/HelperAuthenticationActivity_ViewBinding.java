/*
 * Binds the activity's @BindView fields to views looked up by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup goes through Butter Knife's findRequiredViewAsType, which throws when a view is
 * missing or has another type, so a layout without one of these ids fails at binding time.
 */
package com.evtavik.skbapp.user.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.util.custom.RoundButton;

public class HelperAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set back to null by unbind, which also marks this binding as
   * used up.
   */
  private HelperAuthenticationActivity target;

  @UiThread
  public HelperAuthenticationActivity_ViewBinding(HelperAuthenticationActivity target) {
    // Searching from the decor view covers the whole window content set from the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperAuthenticationActivity_ViewBinding(HelperAuthenticationActivity target,
      View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the id is missing or the view
    // has a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvIdentityAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_identity_authentication, "field 'tvIdentityAuthentication'", TextView.class);
    target.tvRealyNameHint = Utils.findRequiredViewAsType(source, R.id.tv_realy_name_hint, "field 'tvRealyNameHint'", TextView.class);
    target.tvRealyName = Utils.findRequiredViewAsType(source, R.id.tv_realy_name, "field 'tvRealyName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.clRealyLayout = Utils.findRequiredViewAsType(source, R.id.cl_realy_layout, "field 'clRealyLayout'", ConstraintLayout.class);
    target.tvCertificatesHint = Utils.findRequiredViewAsType(source, R.id.tv_certificates_hint, "field 'tvCertificatesHint'", TextView.class);
    target.ivCardJust = Utils.findRequiredViewAsType(source, R.id.iv_card_just, "field 'ivCardJust'", ImageView.class);
    target.tvCardJust = Utils.findRequiredViewAsType(source, R.id.tv_card_just, "field 'tvCardJust'", TextView.class);
    target.ivCardBack = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivCardBack'", ImageView.class);
    target.tvCardBack = Utils.findRequiredViewAsType(source, R.id.tv_card_back, "field 'tvCardBack'", TextView.class);
    target.tvSkillAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_skill_authentication, "field 'tvSkillAuthentication'", TextView.class);
    target.tvSkillHint = Utils.findRequiredViewAsType(source, R.id.tv_skill_hint, "field 'tvSkillHint'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.tvSkillAuthenticationHint = Utils.findRequiredViewAsType(source, R.id.tv_skill_authentication_hint, "field 'tvSkillAuthenticationHint'", TextView.class);
    target.ivSkillJust = Utils.findRequiredViewAsType(source, R.id.iv_skill_just, "field 'ivSkillJust'", ImageView.class);
    target.tvSkillJust = Utils.findRequiredViewAsType(source, R.id.tv_skill_just, "field 'tvSkillJust'", TextView.class);
    target.ivBusiness = Utils.findRequiredViewAsType(source, R.id.iv_business, "field 'ivBusiness'", ImageView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.rbCommit = Utils.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    // After this every bound field is null, so activity code that still touches them, such as a
    // late gallery or delete callback, would meet null.
    target.back = null;
    target.toolbar = null;
    target.tvIdentityAuthentication = null;
    target.tvRealyNameHint = null;
    target.tvRealyName = null;
    target.tvIdCard = null;
    target.tvCardNo = null;
    target.clRealyLayout = null;
    target.tvCertificatesHint = null;
    target.ivCardJust = null;
    target.tvCardJust = null;
    target.ivCardBack = null;
    target.tvCardBack = null;
    target.tvSkillAuthentication = null;
    target.tvSkillHint = null;
    target.tvSkill = null;
    target.tvSkillAuthenticationHint = null;
    target.ivSkillJust = null;
    target.tvSkillJust = null;
    target.ivBusiness = null;
    target.tvBusiness = null;
    target.rbCommit = null;
  }
}
