/*
 * Connects each @BindView field of PostMoneyActivity to its view. The two-argument constructor
 * looks up every id in a source view, checks its type and stores it in the matching field, and
 * unbind sets all of these fields back to null. The one-argument constructor uses the activity
 * window's decor view as the source.
 */
package com.evtavik.skbapp.money.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class PostMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks bindings that have already been cleared.
   */
  private PostMoneyActivity target;

  @UiThread
  public PostMoneyActivity_ViewBinding(PostMoneyActivity target) {
    // The decor view covers the whole window, so the layout must already be set before this runs,
    // or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostMoneyActivity_ViewBinding(PostMoneyActivity target, View source) {
    this.target = target;

    // Each lookup requires its id to be present and of the given class; otherwise Butter Knife
    // throws, and the quoted field text appears in the error.
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
    target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    target.etMoneyTitle = Utils.findRequiredViewAsType(source, R.id.et_money_title, "field 'etMoneyTitle'", EditText.class);
    target.etMoneyContent = Utils.findRequiredViewAsType(source, R.id.et_money_content, "field 'etMoneyContent'", EditText.class);
    target.rvSelectImage = Utils.findRequiredViewAsType(source, R.id.rv_select_image, "field 'rvSelectImage'", RecyclerView.class);
    target.rbFaceToFace = Utils.findRequiredViewAsType(source, R.id.rb_face_to_face, "field 'rbFaceToFace'", RadioButton.class);
    target.rbInternet = Utils.findRequiredViewAsType(source, R.id.rb_internet, "field 'rbInternet'", RadioButton.class);
    target.rgSelectType = Utils.findRequiredViewAsType(source, R.id.rg_select_type, "field 'rgSelectType'", RadioGroup.class);
    target.tvSexHint = Utils.findRequiredViewAsType(source, R.id.tv_sex_hint, "field 'tvSexHint'", TextView.class);
    target.tvEndTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_end_time_hint, "field 'tvEndTimeHint'", TextView.class);
    target.tvAllMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_all_money_hint, "field 'tvAllMoneyHint'", TextView.class);
    target.tvPayMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_hint, "field 'tvPayMoneyHint'", TextView.class);
    // The two divider lines are bound as plain View, so no type check or cast is made for them.
    target.lineMoney = Utils.findRequiredView(source, R.id.line_money, "field 'lineMoney'");
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvMyLocationHint = Utils.findRequiredViewAsType(source, R.id.tv_my_location_hint, "field 'tvMyLocationHint'", TextView.class);
    target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lineMoney2 = Utils.findRequiredView(source, R.id.line_money_2, "field 'lineMoney2'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoneyYuan = Utils.findRequiredViewAsType(source, R.id.tv_money_yuan, "field 'tvMoneyYuan'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
  }

  /**
   * The field list cleared here must match the list bound in the constructor, or views would stay
   * referenced after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostMoneyActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Nulling every field drops the activity's references to the views once bindings are released.
    target.tvMoneyType = null;
    target.tvMoneyTitle = null;
    target.etMoneyTitle = null;
    target.etMoneyContent = null;
    target.rvSelectImage = null;
    target.rbFaceToFace = null;
    target.rbInternet = null;
    target.rgSelectType = null;
    target.tvSexHint = null;
    target.tvEndTimeHint = null;
    target.tvAllMoneyHint = null;
    target.tvPayMoneyHint = null;
    target.lineMoney = null;
    target.tvSex = null;
    target.tvEndTime = null;
    target.tvMyLocationHint = null;
    target.tvMyLocation = null;
    target.tvAddress = null;
    target.lineMoney2 = null;
    target.back = null;
    target.toolbar = null;
    target.tvMoneyYuan = null;
    target.etMoney = null;
    target.tvPost = null;
  }
}
