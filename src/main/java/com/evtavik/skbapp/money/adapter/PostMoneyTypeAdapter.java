/*
 * Shows the money types under one type title as a grid of icons and names. setData swaps in a new
 * list, and a tap reports the row's position plus the type's name and id to one listener.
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

import com.bumptech.glide.Glide;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One type title's grid of money types: icon and name. A tap hands on the type's name and id.
 */
public class PostMoneyTypeAdapter extends RecyclerView.Adapter<PostMoneyTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel.PostMoneyTypeBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public PostMoneyTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel.PostMoneyTypeBean> data) {
        // A null list keeps the current types, but the view is still refreshed.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_money_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PostMoneyTypeModel.DataSetBean.PostTypeTitleModel.PostMoneyTypeBean bean = mData.get(position);
        holder.tvTypeName.setText(bean.getU_name());
        // The icon is loaded with Glide directly from the type's picture URL, with no placeholder
        // set.
        Glide.with(mContext).load(bean.getU_pic()).into(holder.ivTypeIcon);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Name and id are read from the bean bound to this row, so the listener does not
                // need to look them up.
                mListener.OnClick(v, position, bean.getU_name(), bean.getId());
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
         * u_name and id come from the tapped type; position is its index in this grid.
         */
        void OnClick(View v, int position, String u_name, int id);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTypeIcon;
        TextView tvTypeName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTypeIcon = itemView.findViewById(R.id.iv_type_icon);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
        }
    }
}
