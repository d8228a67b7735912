package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.HelpStatusModel.DataSetBean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帮圈：用户认购的城镇
 */
public class MyHelpAdapter extends RecyclerView.Adapter<MyHelpAdapter.ViewHolder> {
    private Context mContext;
    private List<CityInfoBean> mData = new ArrayList<>();

    public MyHelpAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all rows.
     */
    public void setData(List<CityInfoBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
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
        CityInfoBean item = mData.get(position);
        holder.tvTitle.setText(item.getP_name());
        holder.tvTime.setText(item.getP_date());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(item.getP_xmony())));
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
