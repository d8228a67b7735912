/*
 * Shows a list of type groups, where each row is a title over a nested four-column grid of that
 * group's datalist, drawn by PostMoneyTypeAdapter. setData replaces the rows, onBindViewHolder
 * builds each row's grid from the group at that position, and a tap on the title goes to the
 * listener given to setOnItemClickListener.
 */
package com.evtavik.skbapp.help.adapter;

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
import com.evtavik.skbapp.money.adapter.PostMoneyTypeAdapter;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;

import java.util.ArrayList;
import java.util.List;

public class PostHelpTypeTitleAdapter extends RecyclerView.Adapter<PostHelpTypeTitleAdapter.ViewHolder> {

    private Context mContext;
    private List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> mData = new ArrayList<>();

    public PostHelpTypeTitleAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list keeps the current rows, but the view is still told to redraw.
     */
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_money_type_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each bind creates a new layout manager and PostMoneyTypeAdapter, so a recycled row never
        // keeps the grid items of the group it showed before.
        holder.rvType.setLayoutManager(new GridLayoutManager(mContext, 4));
        PostMoneyTypeAdapter postMoneyTypeAdapter = new PostMoneyTypeAdapter(mContext);
        holder.rvType.setHasFixedSize(false);
        holder.rvType.setAdapter(postMoneyTypeAdapter);
        postMoneyTypeAdapter.setData(mData.get(position).getDatalist());

        holder.tvMoneyTypeTitle.setText(mData.get(position).getU_name());
        // Does nothing until a listener is set; the listener gets u_name as both title and type,
        // and the group's id as a String.
        holder.tvMoneyTypeTitle.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnClick(v, position,
                        mData.get(position).getU_name(),
                        mData.get(position).getU_name(),
                        mData.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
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

    /**
     * Null until setOnItemClickListener is called.
     */
    OnItemClickListener mListener;

    public interface OnItemClickListener {
        void OnClick(View v, int position,
                     String title, String type,
                     String id);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
}
