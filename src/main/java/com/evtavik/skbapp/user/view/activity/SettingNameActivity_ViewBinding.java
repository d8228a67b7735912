/*
 * Looks up the edit field and commit button of SettingNameActivity by id in a view hierarchy and
 * assigns them, throwing if an id is missing or has the wrong type; unbind clears both fields and
 * throws if called a second time.
 */
package com.evtavik.skbapp.user.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.util.custom.RoundButton;

public class SettingNameActivity_ViewBinding implements Unbinder {
  private SettingNameActivity target;

  @UiThread
  public SettingNameActivity_ViewBinding(SettingNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNameActivity_ViewBinding(SettingNameActivity target, View source) {
    this.target = target;

    target.superEt = Utils.findRequiredViewAsType(source, R.id.super_et, "field 'superEt'", SuperEditText.class);
    target.rbCommit = Utils.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superEt = null;
    target.rbCommit = null;
  }
}
