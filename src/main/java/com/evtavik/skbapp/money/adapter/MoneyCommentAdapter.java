/*
 * Lists a reward's comments, each with avatar, name, text, time, like count and the comment's
 * replies joined into one text block. setData replaces all comments, and a tap on a row reports
 * the comment's id to one listener.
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

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.MoneyDetailModel;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬赏评论: each comment with its likes and replies. A tap hands on the comment's id.
 */
public class MoneyCommentAdapter extends RecyclerView.Adapter<MoneyCommentAdapter.ViewHolder> {

    private Context mContext;
    private List<MoneyDetailModel.DataSetBean.MoneyDetailBean.PingrenBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public MoneyCommentAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<MoneyDetailModel.DataSetBean.MoneyDetailBean.PingrenBean> data) {
        // A null list is ignored: the current comments stay and no refresh happens.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_money_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoneyDetailModel.DataSetBean.MoneyDetailBean.PingrenBean bean = mData.get(position);
        GlideUtils.loadCirclePic(mContext, bean.getU_touxiang(), holder.ivFace, R.mipmap.icon_default);
        holder.tvUserName.setText(bean.getP_name());
        holder.tvComment.setText(bean.getP_text());
        holder.tvCommentTime.setText(bean.getP_date());
        // The count follows "赞 ", so 3 likes reads "赞 3".
        holder.tvZan.setText("赞 " + bean.getP_zantimes());
        // Replies are shown as "name：text" lines under the comment.
        StringBuilder replies = new StringBuilder();
        if (bean.getDatalist() != null) {
            for (MoneyDetailModel.DataSetBean.MoneyDetailBean.PingrenBean.ReplyBean reply : bean.getDatalist()) {
                // A newline goes only between replies, never before the first one.
                if (replies.length() > 0) {
                    replies.append("\n");
                }
                // Replies from A saying hi and B saying ok give "A：hi" and "B：ok" on two lines.
                replies.append(reply.getP_name()).append("：").append(reply.getP_text());
            }
        }
        holder.tvReply.setText(replies);
        // Visibility is set on every bind, because a recycled view may come from a row that had
        // replies.
        holder.tvReply.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // String.valueOf turns the id into text, so 42 becomes "42".
                mListener.onClick(v, String.valueOf(bean.getId()));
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
         * commentId is the comment's id as text, not its position.
         */
        void onClick(View view, String commentId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFace;
        TextView tvUserName;
        TextView tvComment;
        TextView tvCommentTime;
        TextView tvZan;
        TextView tvReply;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFace = itemView.findViewById(R.id.iv_face);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvCommentTime = itemView.findViewById(R.id.tv_comment_time);
            tvZan = itemView.findViewById(R.id.tv_zan);
            tvReply = itemView.findViewById(R.id.tv_reply);
        }
    }
}
