/*
 * Looks up the type list and item grid views for the dialog fragment's fields and clears them on
 * unbind.
 */
package com.evtavik.skbapp.money.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class ChooseMoneyTypeDialogFragment_ViewBinding implements Unbinder {
  private ChooseMoneyTypeDialogFragment target;

  @UiThread
  public ChooseMoneyTypeDialogFragment_ViewBinding(ChooseMoneyTypeDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated view or the view is not a
    // RecyclerView.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvSkill = Utils.findRequiredViewAsType(source, R.id.rv_skill, "field 'rvSkill'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMoneyTypeDialogFragment target = this.target;
    // Unbinding twice throws; nulling target marks this binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled so the fragment keeps no views after its view is destroyed.
    target.rvType = null;
    target.rvSkill = null;
  }
}
