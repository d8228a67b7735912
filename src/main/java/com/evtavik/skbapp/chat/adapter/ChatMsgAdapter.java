/*
 * Shows one conversation's messages and picks a layout for each row from its sender id: the local
 * hint id, the logged-in user's id, or anyone else. All rows live in one list: addMsg fills it at
 * index 0 and setData extends it at the end, so the newest message sits at index 0 and older pages
 * follow. Avatars come from the account for the user's own messages and from the faceUrl given to
 * the constructor for the other side.
 */
package com.evtavik.skbapp.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.chat.bean.ChatDetailModel.DataSetBean.TableBean.MsglistBean;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表。The list is laid out reversed, so position 0 (the newest message) sits at the bottom.
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.ViewHolder> {
    /**
     * View types: getItemViewType chooses them and onCreateViewHolder maps them to layouts.
     */
    private static final int MINE_TYPE = 1;
    private static final int OTHER_TYPE = 2;
    private static final int HINT_TYPE = 3;
    /**
     * Sender id of the locally added hint row.
     */
    public static final String HINT_FID = "110110";

    private Context mContext;
    private String faceUrl;
    private List<MsglistBean> mData = new ArrayList<>();

    public ChatMsgAdapter(Context context, String faceUrl) {
        this.mContext = context;
        this.faceUrl = faceUrl;
    }

    /**
     * Adds a newly sent message as the newest row.
     */
    public void addMsg(MsglistBean msg) {
        // Index 0 holds the newest row, so a sent message goes in front of all the others.
        mData.add(0, msg);
        notifyItemInserted(0);
    }

    /**
     * Replaces all rows.
     */
    public void setDataAll(List<MsglistBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of older messages.
     */
    public void setData(List<MsglistBean> list) {
        // Older messages go after the existing rows, behind the newest ones at the front.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        String fid = mData.get(position).getF_fid();
        if (HINT_FID.equals(fid)) {
            return HINT_TYPE;
        }
        // TextUtils.equals counts two nulls as equal, so a null sender with no logged-in id is
        // drawn as the user's own message.
        return TextUtils.equals(fid, AccountUtils.getInstance().getUserId()) ? MINE_TYPE : OTHER_TYPE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case MINE_TYPE:
                layout = R.layout.adapter_chat_msg_mine_item;
                break;
            case HINT_TYPE:
                layout = R.layout.adapter_chat_msg_hint_item;
                break;
            // Any type other than mine or hint falls through to the other layout.
            default:
                layout = R.layout.adapter_chat_msg_other_item;
                break;
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MsglistBean msg = mData.get(position);
        holder.tvMsg.setText(msg.getF_text());
        // The hint layout has no avatar, so binding stops after the text.
        if (holder.ivFace == null) {
            return;
        }
        holder.tvMsgTime.setText(msg.getF_date());
        // The type is worked out again from the same row, so the user's own rows show the account
        // avatar and all other rows show faceUrl.
        String url = getItemViewType(position) == MINE_TYPE ? AccountUtils.getInstance().getFaceUrl() : faceUrl;
        GlideUtils.loadSimpleUrl(mContext, url, holder.ivFace, R.drawable.shangbanglogo);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMsg;
        TextView tvMsgTime;
        ImageView ivFace;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            // The hint row has neither of these.
            tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
            ivFace = itemView.findViewById(R.id.iv_face);
        }
    }
}
