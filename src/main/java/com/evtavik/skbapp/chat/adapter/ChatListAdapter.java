/*
 * Feeds a RecyclerView with chat-list rows. Callers add rows through setData, which appends, or
 * empty the list through clearData, and each change redraws the whole list. Each bound row shows
 * an avatar, a name, the last message, a time and an unread badge. A tap on a row passes the whole
 * list and the row's position to the listener given to setOnItemClickListener.
 */
package com.evtavik.skbapp.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.chat.bean.ChatListModel;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder>{
   /**
    * May be null, and taps are ignored until a listener is set.
    */
   OnItemClickListener mListener;
    List<ChatListModel.DataSetBean.ChatModel> mData=new ArrayList<>();

    private Context mContext;
    public ChatListAdapter(Context context){
        this.mContext=context;
    }

    /**
     * Appends rather than replaces, so loading page 2 after page 1 keeps both; call clearData
     * first to replace the rows. A null list adds nothing but still redraws.
     */
    public void setData(List<ChatListModel.DataSetBean.ChatModel> list){
        if (list!=null){
            this.mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Notifies the view, so no row of the old data stays on screen.
     */
    public void clearData(){
        this.mData.clear();
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        final ChatListModel.DataSetBean.ChatModel chatModel=mData.get(position);
        GlideUtils.loadSimpleUrl(mContext, chatModel.getU_touxiang(),holder.ivFace,R.drawable.shangbanglogo);
        holder.tvUserMsg.setText(chatModel.getU_mess());
        holder.tvMsgTime.setText(chatModel.getU_date());
        // A row whose id is 0 shows a fixed label instead of the name from the model.
        holder.tvUserName.setText(chatModel.getId()==0 ?"系统消息":chatModel.getU_meiming());
        // Rows are recycled, so the badge must be hidden when the count is 0 or less, or an old
        // count would stay visible. For example, msgcount 3 shows "3" and msgcount 0 hides the
        // badge.
        if (chatModel.getMsgcount()>0){
            holder.tvRedDot.setVisibility(View.VISIBLE);
            holder.tvRedDot.setText(String.valueOf(chatModel.getMsgcount()));
        }else{
            holder.tvRedDot.setVisibility(View.GONE);
        }
        // The position passed on is the one captured when this row was bound.
        holder.constraintLayout.setOnClickListener(v ->{
            if (mListener!=null){
                mListener.OnClick(v,mData,position);
            }
        });
    }

    public interface OnItemClickListener{
        void OnClick(View view,List<ChatListModel.DataSetBean.ChatModel> data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_face)
        ImageView ivFace;
        @BindView(R.id.tv_red_dot)
        TextView tvRedDot;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_msg)
        TextView tvUserMsg;
        @BindView(R.id.tv_msg_time)
        TextView tvMsgTime;
        @BindView(R.id.cl_msg)
        ConstraintLayout constraintLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, and a missing id throws here.
            ButterKnife.bind(this,itemView);
        }
    }
}
