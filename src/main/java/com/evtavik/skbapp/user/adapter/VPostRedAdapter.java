/*
 * Gives the red-packet posting pager two SendRedPacketFragment pages, both for the same city, each
 * with the send mode found at its position in MODELS.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtavik.skbapp.redpacket.view.fragment.SendRedPacketFragment;

/**
 * 发布红包的两页：普通红包和精准红包。
 */
public class VPostRedAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"普通红包", "精准红包"};
    /**
     * Parallel to TITLES and indexed by position in getItem, so both arrays need the same length.
     */
    private static final int[] MODELS = {SendRedPacketFragment.DEFALUT_SEND_CODE_TAG, SendRedPacketFragment.ACCURATE_CODE_TAG};
    /**
     * Set once at construction and handed to every page; pages already created keep the code they
     * were given.
     */
    private String cityCode;

    public VPostRedAdapter(Context context, FragmentManager fm, String cityCode) {
        super(fm);
        this.cityCode = cityCode;
    }

    @Override
    public Fragment getItem(int position) {
        return SendRedPacketFragment.newInstance(cityCode, MODELS[position]);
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
