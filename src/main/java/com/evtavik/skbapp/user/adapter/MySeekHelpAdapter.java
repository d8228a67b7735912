/*
 * Fills RecordAdapter's shared row with one order: name, date, amount in yuan and a pinned-days
 * label.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean;

/**
 * 我的推广
 */
public class MySeekHelpAdapter extends RecordAdapter<OrderInfoBean> {

    public MySeekHelpAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(ViewHolder holder, OrderInfoBean item) {
        holder.tvTitle.setText(item.getS_name());
        holder.tvTime.setText(item.getS_date());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(item.getS_mony())));
        // With s_topdays 3 the label reads 置顶3天; zero or fewer days clear it, so recycled rows
        // lose an old label.
        holder.tvStatus.setText(item.getS_topdays() > 0 ? "置顶" + item.getS_topdays() + "天" : "");
    }
}
