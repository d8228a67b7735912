/*
 * Lists red-packet records in one of two fixed modes chosen at construction: 1 for packets
 * received, showing avatar, name, optional message, amount and time, and 2 for packets sent,
 * showing ad name, time, amount and a count line. The viewType field drives every step:
 * getItemViewType returns it for all rows, onCreateViewHolder inflates the matching layout, the
 * inner ViewHolder looks up only that layout's views, and onBindViewHolder fills only those.
 * setData appends and clearData empties without notifying, so the caller must refresh the view
 * after either.
 */
package com.evtavik.skbapp.redpacket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.redpacket.bean.RedPacketRecordModel;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包列表
 */
public class RedPacketRecordAdapter extends RecyclerView.Adapter<RedPacketRecordAdapter.ViewHolder> {


    Context mContext;
    /**
     * Only 1 and 2 have a layout and a binding; the constructor replaces the initial 1.
     */
    private int viewType = 1;

    public RedPacketRecordAdapter(Context context, int viewType) {
        this.mContext = context;
        this.viewType = viewType;
    }

    List<RedPacketRecordModel.DataSetBean.RedPacketRecordInfo.RecordDetailInfo> mData = new ArrayList<>();

    public void setData(List<RedPacketRecordModel.DataSetBean.RedPacketRecordInfo.RecordDetailInfo> list) {
        if (list != null) {
            // Appends to the rows already held; call clearData first for a fresh list.
            mData.addAll(list);
        }
    }

    /**
     * Does not notify, so the view keeps showing the old rows until the caller refreshes it.
     */
    public void clearData() {
        mData.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The viewType here comes from getItemViewType, so it always equals the field.
        switch (viewType) {
            case 1://领取
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_get_red_packet_record_item, parent, false);
                break;
            case 2://发送
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_send_red_packet_record_item, parent, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RedPacketRecordModel.DataSetBean.RedPacketRecordInfo.RecordDetailInfo recordDetailInfo = mData.get(position);
        // Each case binds only the views its holder looked up; the other mode's fields are null
        // here.
        switch (viewType) {
            case 1: {//领取
                GlideUtils.loadSimpleUrl(mContext, recordDetailInfo.getU_touxiang(), holder.ivFace, R.drawable.shangbanglogo);
                holder.tvUserName.setText(recordDetailInfo.getU_meiming());
                // The message line is hidden when the text is null or empty, so rows without a
                // message take no space.
                if (!TextUtils.isEmpty(recordDetailInfo.getU_pr())) {
                    holder.tvMessage.setText(recordDetailInfo.getU_pr());
                    holder.tvMessage.setVisibility(View.VISIBLE);
                } else {
                    holder.tvMessage.setVisibility(View.GONE);
                }
                // The amount is turned into a string and placed into the R.string.yuan format.
                holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(recordDetailInfo.getU_mony())));
                holder.tvGetTime.setText(String.valueOf(recordDetailInfo.getU_date()));

                holder.constraintLayout.setOnClickListener(v -> {
                    if (mListener != null) {
                        // The listener gets the position captured at bind time and the adapter's
                        // own list, not a copy.
                        mListener.onClick(position, mData, v);
                    }
                });
            }
            break;
            case 2: {//发送
                holder.tvAdName.setText(recordDetailInfo.getF_ms());
                holder.tvSendTime.setText(String.valueOf(recordDetailInfo.getU_date()));
                holder.tvRedPacketMoney.setText(mContext.getString(R.string.yuan, String.valueOf(recordDetailInfo.getF_mony())));
                // TextUtils.isEmpty treats null as empty, so a missing F_ling becomes an empty
                // argument rather than the text null; F_gs is passed unchanged as the second
                // argument.
                holder.tvSendCount.setText(mContext.getString(R.string.red_packet_record_send_count, TextUtils.isEmpty(recordDetailInfo.getF_ling()) ? "" : recordDetailInfo.getF_ling(), recordDetailInfo.getF_gs()));

                holder.constraintLayout.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(position, mData, v);
                    }
                });
            }
            break;
        }

    }

    private OnClickListener mListener;

    public void setOnClickItem(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //领取
        ImageView ivFace;
        TextView tvUserName;
        TextView tvMessage;
        TextView tvGetTime;
        TextView tvMoney;
        ConstraintLayout constraintLayout;
        //发送
        TextView tvAdName;
        TextView tvSendTime;
        TextView tvRedPacketMoney;
        TextView tvSendCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Reads the outer adapter's viewType, which is why this holder is an inner class; the
            // fields of the other mode stay null.
            switch (viewType) {
                case 1://领取
                    ivFace = itemView.findViewById(R.id.iv_face);
                    tvUserName = itemView.findViewById(R.id.tv_user_name);
                    tvMessage = itemView.findViewById(R.id.tv_message);
                    tvGetTime = itemView.findViewById(R.id.tv_get_time);
                    tvMoney = itemView.findViewById(R.id.tv_money);
                    constraintLayout = itemView.findViewById(R.id.cl_bg);
                    break;
                case 2://发送
                    tvAdName = itemView.findViewById(R.id.tv_ad_name);
                    tvSendTime = itemView.findViewById(R.id.tv_send_time);
                    tvRedPacketMoney = itemView.findViewById(R.id.tv_red_packet_money);
                    tvSendCount = itemView.findViewById(R.id.tv_send_count);
                    constraintLayout = itemView.findViewById(R.id.cl_bg);

                    break;
            }

        }
    }

    public interface OnClickListener {
        void onClick(int position, List<RedPacketRecordModel.DataSetBean.RedPacketRecordInfo.RecordDetailInfo> dataList, View view);
    }
}
