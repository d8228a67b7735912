/*
 * Gives the balance-detail pager three pages titled from TITLES, each a BalanceRecordFragment
 * created with its own page index.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtavik.skbapp.user.view.fragment.BalanceRecordFragment;

/**
 * 余额明细的页：页号即 getAmountDetail 的 lb（0 全部，1 收入，2 支出）。
 */
public class VBalanceRecordAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets the page count, so a title added here also adds a page and a new index
     * passed to newInstance.
     */
    private static final String[] TITLES = {"全部", "收入", "支出"};

    public VBalanceRecordAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return BalanceRecordFragment.newInstance(position);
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
