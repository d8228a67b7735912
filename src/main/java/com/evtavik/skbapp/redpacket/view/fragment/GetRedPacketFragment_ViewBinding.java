/*
 * Copies the fragment layout's four views into GetRedPacketFragment's fields by id, and sends
 * clicks on the open image to target.onClick through a debouncing listener. unbind clears those
 * fields and the click listener; a second call throws IllegalStateException because target is
 * already null.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class GetRedPacketFragment_ViewBinding implements Unbinder {
  private GetRedPacketFragment target;

  private View ivOpenView;

  @UiThread
  public GetRedPacketFragment_ViewBinding(final GetRedPacketFragment target, View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvGetRedUserName = Utils.findRequiredViewAsType(source, R.id.tv_get_red_user_name, "field 'tvGetRedUserName'", TextView.class);
    target.tvGetRedUserContent = Utils.findRequiredViewAsType(source, R.id.tv_get_red_user_content, "field 'tvGetRedUserContent'", TextView.class);
    // The open image is looked up once, so the same View fills ivOpen, receives the click listener
    // and is kept in ivOpenView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_open_red_packet, "field 'ivOpen' and method 'onClick'");
    target.ivOpen = Utils.castView(view, R.id.iv_open_red_packet, "field 'ivOpen'", ImageView.class);
    ivOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRedPacketFragment target = this.target;
    // Nulling target right after this check is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvGetRedUserName = null;
    target.tvGetRedUserContent = null;
    target.ivOpen = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    ivOpenView.setOnClickListener(null);
    ivOpenView = null;
  }
}
