/*
 * Finds the title TextView and the nested RecyclerView of a category row and stores them in the
 * holder's fields. unbind nulls target first, so a second call throws, and then clears both
 * fields.
 */
package com.evtavik.skbapp.money.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class PostMoneyTypeTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostMoneyTypeTitleAdapter.ViewHolder target;

  @UiThread
  public PostMoneyTypeTitleAdapter$ViewHolder_ViewBinding(PostMoneyTypeTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view found has another type.
    target.tvMoneyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_type_title, "field 'tvMoneyTypeTitle'", TextView.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMoneyTypeTitleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyTypeTitle = null;
    target.rvType = null;
  }
}
