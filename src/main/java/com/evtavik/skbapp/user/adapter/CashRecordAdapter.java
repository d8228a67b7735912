/*
 * Fills RecordAdapter's shared row with one withdrawal: text, date, amount in yuan and the status
 * text that getCashStatus gives.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.user.bean.CashRecordListModel.DataSetBean.CashRecordBean;

/**
 * 提现记录
 */
public class CashRecordAdapter extends RecordAdapter<CashRecordBean> {

    public CashRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(ViewHolder holder, CashRecordBean item) {
        holder.tvTitle.setText(item.getU_text());
        holder.tvTime.setText(item.getU_date());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(item.getU_mony())));
        // The status is set on every bind, so a recycled row always shows this record's own
        // status.
        holder.tvStatus.setText(item.getCashStatus());
    }
}
