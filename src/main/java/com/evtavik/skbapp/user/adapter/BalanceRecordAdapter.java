package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.user.bean.BalanceRecordListModel.DataSetBean.BalanceRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细
 */
public class BalanceRecordAdapter extends RecyclerView.Adapter<BalanceRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<BalanceRecordBean> mData = new ArrayList<>();

    public BalanceRecordAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends a page.
     */
    public void setData(List<BalanceRecordBean> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BalanceRecordBean item = mData.get(position);
        holder.tvTitle.setText(item.getU_text());
        holder.tvTime.setText(item.getU_date());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(item.getU_mony())));
        holder.tvStatus.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
