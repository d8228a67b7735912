/*
 * Lists help requests, showing avatar, name, type, title, text, amount and distance. setData only
 * appends, so starting over needs clearData first, or the old rows stay in front. A row tap
 * reports the row's view, its position and the adapter's whole list to one listener.
 */
package com.evtavik.skbapp.help.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.help.bean.HelpListModel.DataSetBean.HelpBean;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助列表
 */
public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Grows page by page; only clearData empties it.
     */
    private List<HelpBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public HelpListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends a page.
     */
    public void setData(List<HelpBean> list) {
        // A null page adds nothing but still refreshes the view.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the rows, so the next setData starts again from position 0.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_help_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        HelpBean help = mData.get(position);
        GlideUtils.loadRoundImage(mContext, help.getU_touxiang(), holder.ivFace, R.mipmap.icon_default);
        holder.tvUserName.setText(help.getU_meiming());
        holder.tvType.setText(help.getU_name());
        holder.tvTitle.setText(help.getS_name());
        holder.tvContent.setText(help.getS_text());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(help.getS_mony())));
        // The distance is turned into text and placed into the distance string resource.
        holder.tvDistance.setText(mContext.getString(R.string.post_money_detail_navigation_rice, String.valueOf(help.getDistance())));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Hands over the adapter's own list rather than a copy, so later setData or
                // clearData calls change the list the listener holds.
                mListener.onClick(v, position, mData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        /**
         * position indexes into list, the same list the row was bound from.
         */
        void onClick(View view, int position, List<HelpBean> list);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFace;
        TextView tvUserName;
        TextView tvType;
        TextView tvTitle;
        TextView tvContent;
        TextView tvMoney;
        TextView tvDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFace = itemView.findViewById(R.id.iv_face);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvType = itemView.findViewById(R.id.tv_help_type);
            tvTitle = itemView.findViewById(R.id.tv_help_title);
            tvContent = itemView.findViewById(R.id.tv_help_content);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
