/*
 * Fills the two view fields of a PostHelpTypeTitleAdapter row holder by finding the title TextView
 * and the nested RecyclerView in the row view, and clears them again on unbind.
 */
package com.evtavik.skbapp.help.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class PostHelpTypeTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostHelpTypeTitleAdapter.ViewHolder target;

  @UiThread
  public PostHelpTypeTitleAdapter$ViewHolder_ViewBinding(PostHelpTypeTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMoneyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_type_title, "field 'tvMoneyTypeTitle'", TextView.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostHelpTypeTitleAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyTypeTitle = null;
    target.rvType = null;
  }
}
