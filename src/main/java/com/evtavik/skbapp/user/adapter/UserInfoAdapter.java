/*
 * Lists profile rows, each with a title and a value, where a row whose bean type equals FACE_CODE
 * also shows the user's avatar. getItemViewType returns the bean's type, onCreateViewHolder passes
 * that type to the holder, and the holder hides the avatar view for any other type. Because
 * RecyclerView reuses holders only within one view type, a text row never shows the avatar. Taps
 * go to listeners set by the caller, which receive the row's views and the adapter's own list.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.user.bean.UserInfoListModel;
import com.evtavik.skbapp.user.bean.UserInfoListModel.UserInfoBean;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料：头像一行（FACE_CODE）和文字行（TEXT_CODE）。
 */
public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.ViewHolder> {
    /**
     * Copied from UserInfoListModel so that bean types and view types share one set of values.
     */
    public static final int FACE_CODE = UserInfoListModel.FACE_CODE;
    public static final int TEXT_CODE = UserInfoListModel.TEXT_CODE;

    private Context mContext;
    private List<UserInfoBean> mData = new ArrayList<>();
    /**
     * Both listeners may be left null; taps are then ignored.
     */
    private OnClickListener mListener;
    private OnBrowseImageListener mBrowseListener;

    public UserInfoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all rows.
     */
    public void setData(List<UserInfoBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void setBrowseImageListener(OnBrowseImageListener listener) {
        this.mBrowseListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_info_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        UserInfoBean info = mData.get(position);
        holder.tvTitle.setText(info.getTitle());
        holder.tvEnd.setText(info.getHint());
        if (getItemViewType(position) == FACE_CODE) {
            // The avatar comes from the current account rather than from the bean, with
            // icon_default passed along to the loader.
            GlideUtils.loadRoundImage(mContext, AccountUtils.getInstance().getFaceUrl(), holder.ivFace, R.mipmap.icon_default);
            holder.ivFace.setOnClickListener(v -> {
                if (mBrowseListener != null) {
                    mBrowseListener.onBrowse(v, position, mData);
                }
            });
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Passing tvEnd and ivFace lets the caller change the shown value or avatar in
                // place without reloading the list.
                mListener.onClick(holder.tvEnd, holder.ivFace, position, mData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * tvEnd shows the row's value; ivFace is the avatar, shown on the FACE_CODE row only.
     */
    public interface OnClickListener {
        void onClick(TextView tvEnd, ImageView ivFace, int position, List<UserInfoBean> dataSet);
    }

    public interface OnBrowseImageListener {
        void onBrowse(View view, int position, List<UserInfoBean> dataSet);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvEnd;
        ImageView ivFace;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvEnd = itemView.findViewById(R.id.tv_end);
            ivFace = itemView.findViewById(R.id.iv_face);
            // Visibility is set once per holder, from the view type it was created for, and bind
            // never changes it.
            ivFace.setVisibility(viewType == FACE_CODE ? View.VISIBLE : View.GONE);
        }
    }
}
