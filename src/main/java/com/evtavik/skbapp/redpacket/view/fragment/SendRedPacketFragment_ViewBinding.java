/*
 * Connects each @BindView field of SendRedPacketFragment to its view in a layout. The constructor
 * looks up every id in the source view and assigns the result to the fragment's package-private
 * field. ButterKnife's findRequiredViewAsType fails if the view is missing or has the wrong type.
 * unbind nulls the same fields, so the fragment keeps no references to views after unbinding.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class SendRedPacketFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It is set to null by unbind, which also marks the
   * binding as cleared.
   */
  private SendRedPacketFragment target;

  /**
   * Must run on the UI thread after the layout has been inflated. The description string names the
   * field in ButterKnife's error message when a lookup fails.
   */
  @UiThread
  public SendRedPacketFragment_ViewBinding(SendRedPacketFragment target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvSelectImage = Utils.findRequiredViewAsType(source, R.id.rv_select_image, "field 'rvSelectImage'", RecyclerView.class);
    target.tvRedPacketCoupon = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_coupon, "field 'tvRedPacketCoupon'", TextView.class);
    target.tvRedPacketRange = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_range, "field 'tvRedPacketRange'", TextView.class);
    target.tvRedPacketRangeHint = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_range_hint, "field 'tvRedPacketRangeHint'", TextView.class);
    target.tvRedPacketLocation = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_location, "field 'tvRedPacketLocation'", TextView.class);
    target.tvRedPacketUrlTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_url_title, "field 'tvRedPacketUrlTitle'", TextView.class);
    target.tvRedPacketUrl = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_url, "field 'tvRedPacketUrl'", TextView.class);
    target.btCommitRedPacket = Utils.findRequiredViewAsType(source, R.id.bt_commit_red_packet, "field 'btCommitRedPacket'", Button.class);
    target.etSendRedPacketMoney = Utils.findRequiredViewAsType(source, R.id.et_send_red_packet_money, "field 'etSendRedPacketMoney'", EditText.class);
    target.etSendRedPacketCount = Utils.findRequiredViewAsType(source, R.id.et_send_red_packet_count, "field 'etSendRedPacketCount'", EditText.class);
    target.tvCouponHint = Utils.findRequiredViewAsType(source, R.id.tv_coupon_hint, "field 'tvCouponHint'", TextView.class);
    target.etSendRedPacketUrlTitileHint = Utils.findRequiredViewAsType(source, R.id.et_send_red_packet_url_titile_hint, "field 'etSendRedPacketUrlTitileHint'", EditText.class);
    target.etSendRedPacketUrlHint = Utils.findRequiredViewAsType(source, R.id.et_send_red_packet_url_hint, "field 'etSendRedPacketUrlHint'", EditText.class);
    target.tvRedPacketSex = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_sex, "field 'tvRedPacketSex'", TextView.class);
    target.tvRedPacketSexHint = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_sex_hint, "field 'tvRedPacketSexHint'", TextView.class);
    target.tvAddUrl = Utils.findRequiredViewAsType(source, R.id.tv_add_url, "field 'tvAddUrl'", TextView.class);
  }

  /**
   * A second call throws, because target was already nulled on the first call. Clearing target
   * before the fields makes that check reliable. Every field set in the constructor is reset here,
   * so a newly added binding needs a line in both places.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendRedPacketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.rvSelectImage = null;
    target.tvRedPacketCoupon = null;
    target.tvRedPacketRange = null;
    target.tvRedPacketRangeHint = null;
    target.tvRedPacketLocation = null;
    target.tvRedPacketUrlTitle = null;
    target.tvRedPacketUrl = null;
    target.btCommitRedPacket = null;
    target.etSendRedPacketMoney = null;
    target.etSendRedPacketCount = null;
    target.tvCouponHint = null;
    target.etSendRedPacketUrlTitileHint = null;
    target.etSendRedPacketUrlHint = null;
    target.tvRedPacketSex = null;
    target.tvRedPacketSexHint = null;
    target.tvAddUrl = null;
  }
}
