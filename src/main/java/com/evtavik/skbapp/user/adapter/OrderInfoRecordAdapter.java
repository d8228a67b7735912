/*
 * Shows a paged list of orders; each row has a user's avatar and name, a status word, a title, an
 * amount and a date. setData appends a page and clearData empties the list for a fresh load. On
 * every bind, s_zt and whether lb equals MY_HELP_CODE choose the two button texts, and a null text
 * hides that button. Taps on either button or on the row go to the OnItemClickListener together
 * with the order.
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
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean;
import com.evtavik.skbapp.user.view.fragment.MyOrderInfoRecordFragment;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单。Each row has up to two buttons; their texts follow the order status s_zt and the role lb
 * ("f" poster, "y" helper), and MyOrderInfoRecordFragment decides what a click does.
 */
public class OrderInfoRecordAdapter extends RecyclerView.Adapter<OrderInfoRecordAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Fixed for the adapter's life; only its comparison with MY_HELP_CODE affects the rows.
     */
    private String lb;
    private List<OrderInfoBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public OrderInfoRecordAdapter(Context context, String lb) {
        this.mContext = context;
        this.lb = lb;
    }

    /**
     * Appends a page.
     */
    public void setData(List<OrderInfoBean> list) {
        // A null page adds nothing but still redraws. Rows are never merged by id, so the same
        // page given twice shows twice.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Needed before loading the first page again, since setData only appends.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_info_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderInfoBean order = mData.get(position);
        GlideUtils.loadRoundImage(mContext, order.getU_touxiang(), holder.ivFace, R.mipmap.icon_default);
        holder.tvUserName.setText(order.getU_meiming());
        holder.tvStatus.setText(statusText(order.getS_zt()));
        holder.tvTitle.setText(order.getS_name());
        holder.tvMoney.setText(mContext.getString(R.string.yuan, String.valueOf(order.getS_mony())));
        holder.tvTime.setText(order.getS_date());

        // Any other lb gets the helper's buttons.
        boolean poster = MyOrderInfoRecordFragment.MY_HELP_CODE.equals(lb);
        String first = null;
        String second = null;
        // A null status becomes "" because switching on a null String throws. "", "-2", "-1", "3",
        // "5" and unknown codes match no case and leave both buttons hidden.
        switch (order.getS_zt() == null ? "" : order.getS_zt()) {
            case "0":
                second = poster ? "删除" : null;
                break;
            // Example: status "1" gives the poster 拒绝 and 去支付, but gives the helper only 取消应赏 in
            // the second slot, with the first hidden.
            case "1":
                first = poster ? "拒绝" : null;
                second = poster ? "去支付" : "取消应赏";
                break;
            // In status "2" both sides may cancel, and only the helper gets 完成服务.
            case "2":
                first = "取消订单";
                second = poster ? null : "完成服务";
                break;
            case "4":
                first = "申请介入";
                second = poster ? "确认完成" : null;
                break;
            case "6":
                first = "评价";
                second = "删除";
                break;
        }
        // Both buttons are reset on every bind, so a recycled row never keeps the previous order's
        // buttons.
        showButton(holder.tvFirst, first);
        showButton(holder.tvSecond, second);

        // The listener gets the order and the view but not the button's text, so it must read the
        // status and role itself to know the action.
        holder.tvFirst.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFirstClick(order, v);
            }
        });
        holder.tvSecond.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSecondClick(order, v);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(order, v);
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the row.
     */
    private void showButton(TextView button, String text) {
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
    }

    /**
     * Maps s_zt to its label; null and unknown codes give "", which leaves the status view blank.
     */
    private String statusText(String status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "-2":
                return "未通过";
            case "-1":
                return "审核中";
            case "0":
                return "发布中";
            case "1":
                return "应赏中";
            case "2":
                return "服务中";
            case "3":
                return "已放弃";
            case "4":
                return "已服务";
            case "5":
                return "平台介入中";
            case "6":
                return "交易完成";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * onFirstClick and onSecondClick stand for tvFirst and tvSecond whatever text they show;
     * onClick is a tap on the row itself.
     */
    public interface OnItemClickListener {
        void onFirstClick(OrderInfoBean orderInfoBean, View view);

        void onSecondClick(OrderInfoBean orderInfoBean, View view);

        void onClick(OrderInfoBean orderInfoBean, View view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFace;
        TextView tvUserName;
        TextView tvStatus;
        TextView tvTitle;
        TextView tvMoney;
        TextView tvTime;
        TextView tvFirst;
        TextView tvSecond;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFace = itemView.findViewById(R.id.iv_face);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvFirst = itemView.findViewById(R.id.tv_first);
            tvSecond = itemView.findViewById(R.id.tv_second);
        }
    }
}
