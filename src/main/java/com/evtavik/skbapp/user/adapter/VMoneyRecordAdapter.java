/*
 * Gives the order pager two pages, each a MyOrderInfoRecordFragment built with the code from LB at
 * the same position as its title.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtavik.skbapp.user.view.fragment.MyOrderInfoRecordFragment;

/**
 * 我的订单的两页：我发布的（"f"）和我应赏的（"y"）。
 */
public class VMoneyRecordAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"我发布的", "我应赏的"};
    /**
     * Parallel to TITLES: getCount uses TITLES and getItem indexes this array by position, so both
     * arrays need the same length.
     */
    private static final String[] LB = {MyOrderInfoRecordFragment.MY_HELP_CODE, MyOrderInfoRecordFragment.HELP_CODE};

    public VMoneyRecordAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return MyOrderInfoRecordFragment.newInstance(LB[position]);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
