/*
 * Connects MoneyListFragment's annotated view fields to views found in an inflated layout and
 * clears them again on unbind. The constructor looks up each of the five ids and checks its type.
 * unbind nulls the same five fields and may run only once per binding.
 */
package com.evtavik.skbapp.money.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.customview.VPRecycleView;

public class MoneyListFragment_ViewBinding implements Unbinder {
    private MoneyListFragment target;

    /**
     * findRequiredViewAsType throws an error naming the field when an id is missing or has the
     * wrong view type, so the layout must contain all five views.
     */
    @UiThread
    public MoneyListFragment_ViewBinding(MoneyListFragment target, View source) {
        this.target = target;

        target.rbOnline = Utils.findRequiredViewAsType(source, R.id.rb_online, "field 'rbOnline'", RadioButton.class);
        target.rbNear = Utils.findRequiredViewAsType(source, R.id.rb_near, "field 'rbNear'", RadioButton.class);
        target.rbMoneyBest = Utils.findRequiredViewAsType(source, R.id.rb_money_best, "field 'rbMoneyBest'", RadioButton.class);
        target.rgCondition = Utils.findRequiredViewAsType(source, R.id.rg_condition, "field 'rgCondition'", RadioGroup.class);
        target.rvMoneyList = Utils.findRequiredViewAsType(source, R.id.rv_money_list, "field 'rvMoneyList'", VPRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields are nulled, so a second unbind throws
        // IllegalStateException instead of touching the fragment again.
        MoneyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbOnline = null;
        target.rbNear = null;
        target.rbMoneyBest = null;
        target.rgCondition = null;
        target.rvMoneyList = null;
    }
}
