/*
 * Supplies one MoneyListFragment page per category for a ViewPager, titled with the category's
 * u_name and created for the category's id and the current location. setData replaces the category
 * list, and setLocation stores the location that each page created afterwards receives.
 */
package com.evtavik.skbapp.money.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.view.fragment.MoneyListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱列表的分类标签适配器
 */
public class GetMoneyListTypeAdapter extends FragmentPagerAdapter {
    Context mContext;
    List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> mData = new ArrayList<>();

    private double lng;
    private double lat;

    public GetMoneyListTypeAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * A null list keeps the current categories but still notifies the pager.
     */
    public void setData(List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Only pages built after this call get the new location; pages already created keep the one
     * they were given.
     */
    public void setLocation(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public Fragment getItem(int position) {
        return MoneyListFragment.newInstance(lng, lat, mData.get(position).getId());
    }

    /**
     * Pages are kept under their category's id, not their position, so a new category list gets
     * its own pages instead of those cached for the old list.
     */
    @Override
    public long getItemId(int position) {
        return mData.get(position).getId().hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as gone, so on each notifyDataSetChanged the pager removes and
        // re-adds all pages, finding them again by getItemId.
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
