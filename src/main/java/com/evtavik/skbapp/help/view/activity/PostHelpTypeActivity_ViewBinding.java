/*
 * Looks up the RecyclerView with id rv_type under a root view and stores it in the activity's
 * rvType field; unbind later sets that field back to null.
 */
package com.evtavik.skbapp.help.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;

public class PostHelpTypeActivity_ViewBinding implements Unbinder {
  private PostHelpTypeActivity target;

  @UiThread
  public PostHelpTypeActivity_ViewBinding(PostHelpTypeActivity target) {
    // Without an explicit root, the search starts at the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostHelpTypeActivity_ViewBinding(PostHelpTypeActivity target, View source) {
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostHelpTypeActivity target = this.target;
    // target is nulled before the field is cleared, so a second call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
  }
}
