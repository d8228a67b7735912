/*
 * Lists task cards inside a chat. Each card shows the poster's avatar, name, task, amount and
 * service count, plus accept and refuse buttons. Button taps go to one OnMoneyListener with the
 * card's view, task and position. removePosition then drops a card and keeps the positions after
 * it right, while setData replaces every card.
 */
package com.evtavik.skbapp.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.chat.bean.ChatDetailModel.DataSetBean.TableBean.TasklistBean;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话中的任务卡片：对方应赏的任务，可同意（支付）或拒绝。
 */
public class ChatMsgCardAdapter extends RecyclerView.Adapter<ChatMsgCardAdapter.ViewHolder> {
    private Context mContext;
    private List<TasklistBean> mData = new ArrayList<>();
    /**
     * Null until setOnMoneyListener is called; taps are ignored while it is null.
     */
    private OnMoneyListener mListener;

    public ChatMsgCardAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the cards.
     */
    public void setData(List<TasklistBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removePosition(int position) {
        // Out-of-range positions, such as -1 or one past the end, are ignored.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            // Example: with three cards, removing position 1 reports a removal at 1, then a
            // changed range of (1, 1), which covers the former third card now at position 1.
            notifyItemRemoved(position);
            // The cards after it move up one place: rebind them so their clicks pass the new positions.
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public void setOnMoneyListener(OnMoneyListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_msg_card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TasklistBean task = mData.get(position);
        GlideUtils.loadSimpleUrl(mContext, task.getU_touxiang(), holder.ivFace, R.drawable.shangbanglogo);
        holder.tvUserName.setText(task.getU_meiming());
        holder.tvTaskName.setText(task.getS_name());
        // The amount is turned into text and placed into the yuan string resource.
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(task.getS_mony())));
        // A null service count shows as 0.
        holder.tvServiceTimes.setText("服务次数：" + (task.getU_servicetimes() == null ? "0" : task.getU_servicetimes()));
        // The position is fixed when the card is bound, which is why removePosition rebinds the
        // cards after a removal.
        holder.tvAccept.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.accept(v, task, position);
            }
        });
        holder.tvRefuse.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.refuse(v, task, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Callbacks for the two buttons; each gets the card's view, its task and its bound position.
     */
    public interface OnMoneyListener {
        void accept(View item, TasklistBean data, int position);

        void refuse(View item, TasklistBean data, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFace;
        TextView tvUserName;
        TextView tvTaskName;
        TextView tvMoney;
        TextView tvServiceTimes;
        TextView tvAccept;
        TextView tvRefuse;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFace = itemView.findViewById(R.id.iv_face);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTaskName = itemView.findViewById(R.id.tv_task_name);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvServiceTimes = itemView.findViewById(R.id.tv_service_times);
            tvAccept = itemView.findViewById(R.id.tv_accept);
            tvRefuse = itemView.findViewById(R.id.tv_refuse);
        }
    }
}
