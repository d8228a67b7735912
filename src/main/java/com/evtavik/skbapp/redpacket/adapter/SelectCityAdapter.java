/*
 * Shows AMap PoiItem search results as tappable rows, each with the item's title and snippet, and
 * marks the first row with a hook icon. setData and clearData replace or empty the list and
 * refresh the view. Taps pass the view, the position and the live list to the registered
 * OnClickItemListener.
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

import com.amap.api.services.core.PoiItem;
import com.evtavik.skbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ViewHolder> {


    Context mContext;

    public SelectCityAdapter(Context context) {
        this.mContext = context;
    }

    List<PoiItem> mDataList = new ArrayList<>();

    public void setData(List<PoiItem> list) {
        // A null list is ignored, and the previous results stay on screen.
        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (mDataList != null) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_seach_city_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (mDataList != null && mDataList.size() != 0) {
            holder.tvResult.setText(mDataList.get(position).getTitle());
            holder.tvAddress.setText(mDataList.get(position).getSnippet());

            holder.constraintLayout.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is captured at bind time; setData and clearData rebind every
                    // row, so it matches the current list when tapped.
                    mListener.OnClick(v, position, mDataList);
                }
            });

            // Only index 0, the first result, shows the hook; for example, with 4 results, rows 1
            // to 3 hide it with GONE.
            holder.ivHook.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        }
    }

    private OnClickItemListener mListener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Always matches the list, so an empty list shows no rows.
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        TextView tvResult;
        ConstraintLayout constraintLayout;
        ImageView ivHook;

        /**
         * Looks up the four row views once, so binding does not search for them again for each
         * row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_city_address);
            tvResult = itemView.findViewById(R.id.tv_city_result);
            constraintLayout = itemView.findViewById(R.id.cl_select_city);
            ivHook = itemView.findViewById(R.id.iv_hook);

        }
    }

    public interface OnClickItemListener {
        void OnClick(View view, int position, List<PoiItem> dataList);
    }
}
