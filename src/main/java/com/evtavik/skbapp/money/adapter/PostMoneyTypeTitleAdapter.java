/*
 * Lists categories, each as a title row with a four-column grid of its skills nested inside. Every
 * bind builds a fresh grid adapter for that row, and a tap on a skill reaches this adapter's
 * listener together with the name of the category it belongs to.
 */
package com.evtavik.skbapp.money.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;

import java.util.ArrayList;
import java.util.List;

public class PostMoneyTypeTitleAdapter extends RecyclerView.Adapter<PostMoneyTypeTitleAdapter.ViewHolder> {
    private Context mContext;

    OnItemClickListener mListener;
    private List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> mData = new ArrayList<>();

    public PostMoneyTypeTitleAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with its parent, so the layout_* attributes on the item's root are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_money_type_title, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int p) {
        // A new layout manager and adapter on each bind means a recycled row never keeps the grid
        // of the category it showed before.
        holder.rvType.setLayoutManager(new GridLayoutManager(mContext, 4));
        PostMoneyTypeAdapter adapter = new PostMoneyTypeAdapter(mContext);
        holder.rvType.setHasFixedSize(false);
        // Forwards the inner click, adding the category name from row p; position is the skill's
        // index inside its category, not the row index, and mListener must be set before a tap.
        adapter.setOnItemClickListener((View v, int position, String u_name, int id) -> mListener.OnClick(v, position, u_name, mData.get(p).getU_name(), id));
        holder.rvType.setAdapter(adapter);
        // getDatalist supplies this category's skills; with four columns, 6 skills take two lines.
        adapter.setData(mData.get(p).getDatalist());
        holder.tvMoneyTypeTitle.setText(mData.get(p).getU_name());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnClick(View v, int position, String u_name, String typeTitleName, int id);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money_type_title)
        TextView tvMoneyTypeTitle;
        @BindView(R.id.rv_type)
        RecyclerView rvType;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
