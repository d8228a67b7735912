/*
 * Finds the TextView with id tv_type_title in a row view and stores it in the holder's tvTypeTitle
 * field; unbind nulls target first and then the field, so a second unbind throws
 * IllegalStateException.
 */
package com.evtavik.skbapp.money.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class PostMoneyDialogTypeTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostMoneyDialogTypeTitleAdapter.ViewHolder target;

  @UiThread
  public PostMoneyDialogTypeTitleAdapter$ViewHolder_ViewBinding(
      PostMoneyDialogTypeTitleAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks this id or the view found is not a TextView.
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMoneyDialogTypeTitleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeTitle = null;
  }
}
