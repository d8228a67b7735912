/*
 * Lists system notices, each row showing a date and the message text. setDataAll replaces the rows
 * for a first load or a refresh, and setData appends a later page after them. Both treat a null
 * list as no new rows but still refresh the view.
 */
package com.evtavik.skbapp.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.chat.bean.SystemNoticeModel.DataSetBean.SystemNoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知列表
 */
public class SystemMsgAdapter extends RecyclerView.Adapter<SystemMsgAdapter.ViewHolder> {
    private Context mContext;
    private List<SystemNoticeBean> mData = new ArrayList<>();

    public SystemMsgAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all rows.
     */
    public void setDataAll(List<SystemNoticeBean> list) {
        // Clearing first means a null list leaves the notice list empty.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of older notices.
     */
    public void setData(List<SystemNoticeBean> list) {
        // New notices go after the existing ones, so earlier pages stay in place.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_system_msg_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows bind text only; no click handling is set.
        SystemNoticeBean notice = mData.get(position);
        holder.tvMsgTime.setText(notice.getU_date());
        holder.tvMsg.setText(notice.getU_mess());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMsgTime;
        TextView tvMsg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }
    }
}
