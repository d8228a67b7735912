/*
 * Shows one picture per url in a RecyclerView. setData swaps in a copy of the urls and redraws
 * everything, each row loads its url through Glide, and a tap on a picture goes to the listener
 * set with setItemOnClickListener.
 */
package com.evtavik.skbapp.redpacket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evtavik.skbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览图片: one cell per picture url.
 */
public class BrowsePhotoAdapter extends RecyclerView.Adapter<BrowsePhotoAdapter.ViewHolder> {

    /**
     * Starts empty, so the adapter shows no rows until setData gets a non-null list.
     */
    private List<String> dataList = new ArrayList<>();
    private Context mContext;

    public BrowsePhotoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the shown pictures with a copy of the list; null is ignored.
     */
    public void setData(List<String> dataList) {
        if (dataList != null) {
            this.dataList = new ArrayList<>(dataList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_browse_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The tap reports the position this row was bound with plus the whole url list; with no
        // listener set the tap does nothing.
        holder.imageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(dataList, v, position);
            }
        });
        // centerCrop fills the cell and cuts off whatever does not fit the image view's ratio.
        Glide.with(mContext).load(dataList.get(position)).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnClickListener mListener;

    public void setItemOnClickListener(OnClickListener onClickListener) {
        this.mListener = onClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
        }
    }

    public interface OnClickListener {
        void onClick(List<String> dataList, View view, int position);
    }
}
