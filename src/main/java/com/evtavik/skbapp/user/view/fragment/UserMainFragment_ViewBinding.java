/*
 * Binds the views of a UserMainFragment's layout to that fragment's fields and clears them again,
 * using the Butter Knife Unbinder contract. The constructor looks up each view under the given
 * source view by resource id, checks its type and stores it on the target. unbind then sets every
 * one of those same fields to null and forgets the target. The two calls must come in that order,
 * and unbind works only once per binding: a second call finds no target and throws.
 */
package com.evtavik.skbapp.user.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.util.custom.RoundButton;

public class UserMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it is null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private UserMainFragment target;

  /**
   * Must run on the UI thread. Each lookup goes through Utils.findRequiredViewAsType, which fails
   * if the id is absent from source or the view is not of the requested class. The quoted field
   * name only labels that error, so a layout change that drops or retypes one of these ids fails
   * here, when the fragment is bound, instead of later as a null field.
   */
  @UiThread
  public UserMainFragment_ViewBinding(UserMainFragment target, View source) {
    this.target = target;

    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Both buttons are looked up as the custom RoundButton type, so the layout must declare
    // rb_real_state and rb_my_info with that class or a subclass of it.
    target.rbRealState = Utils.findRequiredViewAsType(source, R.id.rb_real_state, "field 'rbRealState'", RoundButton.class);
    target.rbMyInfo = Utils.findRequiredViewAsType(source, R.id.rb_my_info, "field 'rbMyInfo'", RoundButton.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBalanceHint = Utils.findRequiredViewAsType(source, R.id.tv_balance_hint, "field 'tvBalanceHint'", TextView.class);
    target.tvMyCardHint = Utils.findRequiredViewAsType(source, R.id.tv_my_card_hint, "field 'tvMyCardHint'", TextView.class);
    target.tvCardCount = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'tvCardCount'", TextView.class);
    // The user info card and the ad card are support-library CardViews, so the layout has to use
    // that same CardView class for these ids.
    target.cvUserInfo = Utils.findRequiredViewAsType(source, R.id.cv_user_info, "field 'cvUserInfo'", CardView.class);
    target.tvAppointmentHint = Utils.findRequiredViewAsType(source, R.id.tv_appointment_hint, "field 'tvAppointmentHint'", TextView.class);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    target.cvAd = Utils.findRequiredViewAsType(source, R.id.cv_ad, "field 'cvAd'", CardView.class);
    target.tvJumpMyHelp = Utils.findRequiredViewAsType(source, R.id.tv_jump_my_help, "field 'tvJumpMyHelp'", TextView.class);
    target.rlMyHelp = Utils.findRequiredViewAsType(source, R.id.rl_my_help, "field 'rlMyHelp'", RelativeLayout.class);
    target.tvJumpHelp = Utils.findRequiredViewAsType(source, R.id.tv_jump_help, "field 'tvJumpHelp'", TextView.class);
    target.rlMyHelpRecord = Utils.findRequiredViewAsType(source, R.id.rl_my_help_record, "field 'rlMyHelpRecord'", RelativeLayout.class);
    target.tvJumpMoney = Utils.findRequiredViewAsType(source, R.id.tv_jump_money, "field 'tvJumpMoney'", TextView.class);
    target.rlPostMoney = Utils.findRequiredViewAsType(source, R.id.rl_post_money, "field 'rlPostMoney'", RelativeLayout.class);
    target.tvJumpOrder = Utils.findRequiredViewAsType(source, R.id.tv_jump_order, "field 'tvJumpOrder'", TextView.class);
    target.rlMyOrder = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
    target.tvMyExtension = Utils.findRequiredViewAsType(source, R.id.tv_my_extension, "field 'tvMyExtension'", TextView.class);
    target.rlMyExtension = Utils.findRequiredViewAsType(source, R.id.rl_my_extension, "field 'rlMyExtension'", RelativeLayout.class);
    target.tvMyInvitation = Utils.findRequiredViewAsType(source, R.id.tv_my_invitation, "field 'tvMyInvitation'", TextView.class);
    target.rlMyInvitation = Utils.findRequiredViewAsType(source, R.id.rl_my_invitation, "field 'rlMyInvitation'", RelativeLayout.class);
    target.tvMySkill = Utils.findRequiredViewAsType(source, R.id.tv_my_skill, "field 'tvMySkill'", TextView.class);
    target.rlMySkill = Utils.findRequiredViewAsType(source, R.id.rl_my_skill, "field 'rlMySkill'", RelativeLayout.class);
    target.tvMySetting = Utils.findRequiredViewAsType(source, R.id.tv_my_setting, "field 'tvMySetting'", TextView.class);
    target.rlMySetting = Utils.findRequiredViewAsType(source, R.id.rl_my_setting, "field 'rlMySetting'", RelativeLayout.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version, or the fields below
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the rest of the method can
    // still reach the fragment.
    UserMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any later unbind hits the check above
    // instead of touching the fragment again.
    this.target = null;

    // Nulling each field drops the fragment's hold on the old views. Code in the fragment that
    // reads these fields after unbind gets null.
    target.ivFace = null;
    target.tvUserName = null;
    target.rbRealState = null;
    target.rbMyInfo = null;
    target.tvMoney = null;
    target.tvBalanceHint = null;
    target.tvMyCardHint = null;
    target.tvCardCount = null;
    target.cvUserInfo = null;
    target.tvAppointmentHint = null;
    target.tvAppointment = null;
    target.cvAd = null;
    target.tvJumpMyHelp = null;
    target.rlMyHelp = null;
    target.tvJumpHelp = null;
    target.rlMyHelpRecord = null;
    target.tvJumpMoney = null;
    target.rlPostMoney = null;
    target.tvJumpOrder = null;
    target.rlMyOrder = null;
    target.tvMyExtension = null;
    target.rlMyExtension = null;
    target.tvMyInvitation = null;
    target.rlMyInvitation = null;
    target.tvMySkill = null;
    target.rlMySkill = null;
    target.tvMySetting = null;
    target.rlMySetting = null;
  }
}
