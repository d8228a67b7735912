/*
 * Lists rewards, showing avatar, poster name, title, text, amount and distance. setData replaces
 * the rows. A row tap reports only its position to one listener, so looking up the reward is left
 * to the caller.
 */
package com.evtavik.skbapp.money.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬赏列表
 */
public class MoneyListAdapter extends RecyclerView.Adapter<MoneyListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds exactly the last list given to setData, in the same order.
     */
    private List<MoneyListModel.DataSetBean.MoneyInfoBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public MoneyListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the rows, so positions match the caller's list.
     */
    public void setData(List<MoneyListModel.DataSetBean.MoneyInfoBean> data) {
        // Clearing happens even when data is null, which leaves an empty list.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_money_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MoneyListModel.DataSetBean.MoneyInfoBean bean = mData.get(position);
        GlideUtils.loadCirclePic(mContext, bean.getU_touxiang(), holder.ivFace, R.mipmap.icon_default);
        holder.tvUserName.setText(bean.getU_meiming());
        holder.tvMoneyTitle.setText(bean.getS_name());
        holder.tvMoneyContent.setText(bean.getS_text());
        // The amount is turned into text and placed into the post_money string resource.
        holder.tvMoney.setText(mContext.getString(R.string.post_money, String.valueOf(bean.getS_mony())));
        // The distance getter's value is passed straight in as the format argument.
        holder.tvDistance.setText(mContext.getString(R.string.post_money_detail_navigation_rice, bean.getDistance()));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is fixed when the row is bound. It stays correct because setData
                // refreshes every row.
                mListener.onClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * position is the row's index in the list last passed to setData.
         */
        void onClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFace;
        TextView tvUserName;
        TextView tvMoneyTitle;
        TextView tvMoneyContent;
        TextView tvMoney;
        TextView tvDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFace = itemView.findViewById(R.id.iv_face);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvMoneyTitle = itemView.findViewById(R.id.tv_money_title);
            tvMoneyContent = itemView.findViewById(R.id.tv_money_content);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
