/*
 * Shows the user's balance records as swipeable tabbed pages. initData hands a
 * VBalanceRecordAdapter, built on the support fragment manager, to the ViewPager and mirrors its
 * pages in the TabLayout.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.user.adapter.VBalanceRecordAdapter;
import com.evtavik.skbapp.util.SkbUtil;

public class BalanceRecordListActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tb_layout)
    TabLayout tbLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private VBalanceRecordAdapter mAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_balance_record;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BalanceRecordListActivity.class);
        // The cast means launch must be given an Activity; any other Context throws
        // ClassCastException before anything starts.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new VBalanceRecordAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when the user switches back.
        viewPager.setOffscreenPageLimit(3);
        // Must come after setAdapter, so the TabLayout builds its tabs from the adapter's pages
        // and follows swipes.
        tbLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initView() {
        setTitle("余额明细");
    }
}
