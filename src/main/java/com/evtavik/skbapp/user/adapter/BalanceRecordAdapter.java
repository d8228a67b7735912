/*
 * Fills RecordAdapter's shared row with one balance entry: its text, date and amount in yuan.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.view.View;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel.DataSetBean.BalanceRecordBean;

/**
 * 余额明细
 */
public class BalanceRecordAdapter extends RecordAdapter<BalanceRecordBean> {

    public BalanceRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(ViewHolder holder, BalanceRecordBean item) {
        holder.tvTitle.setText(item.getU_text());
        holder.tvTime.setText(item.getU_date());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(item.getU_mony())));
        // Balance entries have no status; hiding the view on every bind keeps recycled rows from
        // showing one.
        holder.tvStatus.setVisibility(View.GONE);
    }
}
