/*
 * Fills each row from one UserlistBean. setData replaces the contents of the single backing list
 * and redraws everything. refreshComment changes only the rows whose u_id equals the signed-in
 * user's id and redraws just those, so the other rows keep their state.
 */
package com.evtavik.skbapp.redpacket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.redpacket.bean.RedPacketDetailModel;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包领取记录: who got the packet, how much, when, and their comment.
 */
public class RedPacketDetailAdapter extends RecyclerView.Adapter<RedPacketDetailAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The only row list; setData and refreshComment change it in place, so the positions
     * refreshComment finds match the displayed rows.
     */
    private List<RedPacketDetailModel.DataSetBean.DetailModel.UserlistBean> mDataList = new ArrayList<>();

    public RedPacketDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list keeps the current rows; otherwise the same list object is emptied and refilled,
     * so no earlier rows remain.
     */
    public void setData(List<RedPacketDetailModel.DataSetBean.DetailModel.UserlistBean> list) {
        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the comment the current user has just sent on that user's row.
     */
    public void refreshComment(String comment) {
        String userId = AccountUtils.getInstance().getUserId();
        // Every matching row is updated, not only the first, and each one gets its own
        // notifyItemChanged; with no match nothing is redrawn.
        for (int i = 0; i < mDataList.size(); i++) {
            if (TextUtils.equals(mDataList.get(i).getU_id(), userId)) {
                mDataList.get(i).setU_pr(comment);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_red_packet_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RedPacketDetailModel.DataSetBean.DetailModel.UserlistBean bean = mDataList.get(position);
        GlideUtils.loadSimpleUrl(mContext, bean.getU_touxiang(), holder.ivFace, R.drawable.shangbanglogo);
        holder.tvUserName.setText(bean.getU_meiming());
        holder.tvGetTime.setText(bean.getU_date());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(bean.getU_mony())));
        holder.tvMessage.setText(bean.getU_pr());
        // A null or empty comment hides the message view entirely. The visibility is set on every
        // bind, so a recycled row never keeps the previous row's state.
        holder.tvMessage.setVisibility(TextUtils.isEmpty(bean.getU_pr()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFace;
        TextView tvUserName;
        TextView tvMessage;
        TextView tvGetTime;
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFace = itemView.findViewById(R.id.iv_face);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvGetTime = itemView.findViewById(R.id.tv_get_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
