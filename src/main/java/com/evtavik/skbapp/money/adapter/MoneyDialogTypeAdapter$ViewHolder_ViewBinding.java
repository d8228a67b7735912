/*
 * Finds the RoundButton with id tv_skill in a row view and stores it in the holder's tvSkill
 * field; unbind sets that field to null and can run only once, since a second call finds target
 * null and throws.
 */
package com.evtavik.skbapp.money.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.util.custom.RoundButton;

public class MoneyDialogTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoneyDialogTypeAdapter.ViewHolder target;

  @UiThread
  public MoneyDialogTypeAdapter$ViewHolder_ViewBinding(MoneyDialogTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", RoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyDialogTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkill = null;
  }
}
