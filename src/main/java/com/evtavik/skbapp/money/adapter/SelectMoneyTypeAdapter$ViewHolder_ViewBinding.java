/*
 * Wires the row's money-type TextView into a SelectMoneyTypeAdapter.ViewHolder and releases it
 * again. The constructor does the lookup once, and unbind may run only once.
 */
package com.evtavik.skbapp.money.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class SelectMoneyTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectMoneyTypeAdapter.ViewHolder target;

  @UiThread
  public SelectMoneyTypeAdapter$ViewHolder_ViewBinding(SelectMoneyTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if the row has no view with id tv_money_type or that view is not a TextView,
    // and the error names the field.
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMoneyTypeAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyType = null;
  }
}
