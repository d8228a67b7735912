/*
 * Shows AMap search Tips, one row each with the place name and address. A tap on a row hands the
 * position and the whole result list to the OnClickItemListener. setData replaces the results in
 * place, clearData empties them, and each redraws the whole list.
 */
package com.evtavik.skbapp.redpacket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.evtavik.skbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址结果
 */
public class SearchCityAdapter extends RecyclerView.Adapter<SearchCityAdapter.ViewHolder> {

    Context mContext;
    /**
     * Package-visible and changed only through its contents, so the list object itself never
     * changes.
     */
    List<Tip> mDataList = new ArrayList<>();

    public SearchCityAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the previous results as a whole; a null list leaves them unchanged.
     */
    public void setData(List<Tip> list) {
        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setData, which ignores null, this always empties the rows and redraws, leaving zero
     * items.
     */
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_seach_city_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Name and address come straight from the Tip; a Tip without an address shows an empty
        // line.
        holder.tvResult.setText(mDataList.get(position).getName());
        holder.tvAddress.setText(mDataList.get(position).getAddress());
        // Search results carry no current choice, so no row is checked.
        holder.ivHook.setVisibility(View.GONE);
        // The whole row is the tap target. The position is the one captured at bind time, and
        // nothing happens while no listener is set.
        holder.constraintLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnClick(v, position, mDataList);
            }
        });
    }

    /**
     * Set through setOnClickItemListener and may be null, so every tap checks it first.
     */
    private OnClickItemListener mListener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        TextView tvResult;
        ConstraintLayout constraintLayout;
        ImageView ivHook;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_city_address);
            tvResult = itemView.findViewById(R.id.tv_city_result);
            constraintLayout = itemView.findViewById(R.id.cl_select_city);
            ivHook = itemView.findViewById(R.id.iv_hook);
        }
    }

    public interface OnClickItemListener {
        void OnClick(View view, int position, List<Tip> dataList);
    }
}
