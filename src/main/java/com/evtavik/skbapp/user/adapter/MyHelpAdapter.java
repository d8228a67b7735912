/*
 * Fills RecordAdapter's shared row with one town: name, date and p_xmony in yuan, with the status
 * view hidden.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.view.View;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.HelpStatusModel.DataSetBean.CityInfoBean;

import java.util.List;

/**
 * 我的帮圈：用户认购的城镇
 */
public class MyHelpAdapter extends RecordAdapter<CityInfoBean> {

    public MyHelpAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces all rows.
     */
    @Override
    public void setData(List<CityInfoBean> list) {
        // Clearing before the base setData means rows from an earlier call never stay behind, even
        // when the new list is empty.
        mData.clear();
        super.setData(list);
    }

    @Override
    protected void bind(ViewHolder holder, CityInfoBean item) {
        holder.tvTitle.setText(item.getP_name());
        holder.tvTime.setText(item.getP_date());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(item.getP_xmony())));
        holder.tvStatus.setVisibility(View.GONE);
    }
}
