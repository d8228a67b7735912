/*
 * Looks up the rv_type RecyclerView for the activity's rvType field and clears that field again on
 * unbind.
 */
package com.evtavik.skbapp.money.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class PostMoneyTypeActivity_ViewBinding implements Unbinder {
  private PostMoneyTypeActivity target;

  @UiThread
  public PostMoneyTypeActivity_ViewBinding(PostMoneyTypeActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostMoneyTypeActivity_ViewBinding(PostMoneyTypeActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView, naming the field in the
    // message.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMoneyTypeActivity target = this.target;
    // A second unbind throws; nulling target first is how the cleared state is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
  }
}
