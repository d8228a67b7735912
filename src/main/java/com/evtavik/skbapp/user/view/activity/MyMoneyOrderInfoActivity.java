/*
 * Shows the user's orders as tabs over swiped pages. initData builds VMoneyRecordAdapter with the
 * support fragment manager, and that adapter supplies the pages. initView sets it on the ViewPager
 * and lets the TabLayout take its tabs from the pager.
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
import com.evtavik.skbapp.user.adapter.VMoneyRecordAdapter;
import com.evtavik.skbapp.util.SkbUtil;

/**
 * @Description 我的订单
 */
public class MyMoneyOrderInfoActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tb_layout)
    TabLayout tbLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    VMoneyRecordAdapter mAdapter;

    public static void launch(Context context) {
        Intent starter = new Intent(context, MyMoneyOrderInfoActivity.class);
        context.startActivity(starter, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new VMoneyRecordAdapter(this, getSupportFragmentManager());
    }

    @Override
    public void initView() {
        setTitle("我的订单");
        viewPager.setAdapter(mAdapter);
        // Runs after setAdapter, so the tabs are built from the adapter's page titles right away.
        tbLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_money_order_info;
    }

}
