package com.evtavik.skbapp.help.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtavik.skbapp.help.view.fragment.HelpListFragment;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:求助分类
 */
public class GetHelpListTypeAdapter extends FragmentPagerAdapter {
    /**
     * Pager with one HelpListFragment page per type in mData; the page title is the type's u_name.
     */
    Context mContext;
    List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> mData = new ArrayList<>();
    private double lng;
    private double lat;
    private String townId;

    public GetHelpListTypeAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * A null list keeps the current pages but still refreshes. A new list's contents are copied,
     * so later changes to the caller's list do not show.
     */
    public void setData(List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh. Call it before the pages are created, because getItem reads these values
     * only when it builds a page.
     */
    public void setLocation(double lng, double lat, String townId) {
        this.lng = lng;
        this.lat = lat;
        this.townId = townId;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages built here are kept by the FragmentManager under their type's id (getItemId), so
        // a later setData builds pages for new types, while setLocation does not rebuild pages
        // that already exist.
        return HelpListFragment.newInstance(lng, lat, townId, mData.get(position).getId());
    }

    @Override
    public long getItemId(int position) {
        return Long.parseLong(mData.get(position).getId());
    }

    @Override
    public int getItemPosition(Object object) {
        // After setData every page is looked up again by its type's id.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getU_name();
    }
}
