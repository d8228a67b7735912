/*
 * Backs a grid of picked images followed by an add tile. setData fills or appends MediaBean
 * entries, onBindViewHolder loads each entry's original path with Glide and draws the add icon in
 * the slot after the last image, and getItemCount keeps that slot until maxSize images are held.
 * Taps on any cell go to the one registered OnClickListener with the live list and the bound
 * position, so position equal to the list size marks the add tile.
 */
package com.evtavik.skbapp.redpacket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.bumptech.glide.Glide;
import com.evtavik.skbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片
 */
public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ViewHolder> {

    /**
     * Owned by the adapter and handed out as the same object by getDataList, so outside changes to
     * it show up on the next bind.
     */
    private List<MediaBean> dataList = new ArrayList<>();
    private Context mContext;
    public static final int maxSize = 5;

    public AddImageAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<MediaBean> dataList) {
        if (dataList != null) {
            // An empty list takes the input as is, while a non-empty one gets the input appended;
            // for example, 2 held plus 2 picked gives 4.
            if (this.dataList.size() == 0) {
                this.dataList.clear();
                this.dataList.addAll(dataList);
            } else {
                addList(dataList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 增加数据
     *
     * @param dataList
     */
    private void addList(List<MediaBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            this.dataList.add(dataList.get(i));
        }
    }

    /**
     * 删除数据
     *
     * @param position
     */
    public void delete(int position) {
        if (dataList != null) {
            // Shifts later items down; a position outside the list makes ArrayList throw
            // IndexOutOfBoundsException.
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public List<MediaBean> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_add_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.imageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(dataList, v, position);
            }
        });
        if (position < dataList.size()) {
            String picUrl = dataList.get(position).getOriginalPath();
            Glide.with(mContext).load(picUrl).into(holder.imageView);
        } else if (position < maxSize) {
            holder.imageView.setImageResource(R.mipmap.icon_pic_add);
        }
    }

    public OnClickListener mListener;

    public void setItemOnClickListener(OnClickListener onClickListener) {
        this.mListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.size() > 0) {
            return super.getItemViewType(position);
        } else {
            // Only the empty state, a lone add tile, gets a view type of its own.
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        if (dataList.size() > 0) {
            // For example, 0 images gives 1 cell, 3 give 4, and 5 give 5 with no add tile.
            return dataList.size() == maxSize ? dataList.size() : dataList.size() + 1;
        } else {
            return 1;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_add_image);
        }
    }

    public interface OnClickListener {
        void onClick(List<MediaBean> dataList, View view, int position);
    }
}
