/*
 * Shows pages of records in a RecyclerView, each row inflated from adapter_user_record_item with
 * four text fields that a subclass fills in bind from one item of type T. Rows accumulate across
 * setData calls, so a caller refreshing from the first page calls clearData first and then setData
 * with each page as it arrives.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavik.skbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of record rows (title, time, money, status) on adapter_user_record_item; setData appends a page.
 */
public abstract class RecordAdapter<T> extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    protected Context mContext;
    /**
     * Grows with each setData page; getItemCount and onBindViewHolder both read positions from it.
     */
    protected List<T> mData = new ArrayList<>();

    public RecordAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null page adds nothing but still refreshes the list; 10 rows plus a page of 10 gives 20.
     */
    public void setData(List<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    protected abstract void bind(ViewHolder holder, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Looks up the item by adapter position and leaves filling the row to the subclass.
        bind(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static with package-level fields, so subclasses in this package read its views in bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
