/*
 * Shows a coupon list in which one row may be marked as chosen and only coupons whose U_zt status
 * is 0 can be tapped. setData replaces the rows, and onBindViewHolder fills the expiry date,
 * amount and hint text and shows a viewBg overlay on rows with a non-zero status. Taps on usable
 * rows go to the registered OnClickListener along with the live list. The chosen index is fixed
 * when the adapter is built.
 */
package com.evtavik.skbapp.redpacket.adapter;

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
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class RedCouponListAdapter extends RecyclerView.Adapter<RedCouponListAdapter.ViewHolder> {

    public static final String SELECT_POSITION_TAG = "select_position";

    private Context mContext;
    private List<CouPonListModel.DataSetBean.TableBean.CouPonModel> mDataList = new ArrayList<>();
    //选择的标签 -1为没有选择
    private int selectPosition;

    public RedCouponListAdapter(Context context, int selectPosition) {
        this.mContext = context;
        // No method here changes it, so a new choice needs a new adapter.
        this.selectPosition = selectPosition;
    }

    public void setData(List<CouPonListModel.DataSetBean.TableBean.CouPonModel> list) {
        // A null list is ignored and the old rows stay.
        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_coupon_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // With selectPosition -1 no row matches, so every check mark stays hidden.
        holder.ivCouponSelect.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);

        CouPonListModel.DataSetBean.TableBean.CouPonModel couPonModel = mDataList.get(position);

        holder.tvCouponTime.setText(couPonModel.getU_edate());
        holder.tvCouponMoney.setText(String.valueOf(couPonModel.getU_mony()));
        //设置优惠券提示
        holder.tvCouPonHint.setText(couPonModel.getU_text());
        // Status 0 hides the overlay, and any other status, such as 1, shows it over the row.
        holder.viewBg.setVisibility(Integer.valueOf(couPonModel.getU_zt()) == 0 ? View.GONE : View.VISIBLE);

        holder.constraintLayout.setOnClickListener(v -> {
            // Rows with a non-zero status swallow taps, so the listener only sees usable coupons.
            if (Integer.valueOf(couPonModel.getU_zt()) == 0 && mListener != null) {
                mListener.onClick(position, mDataList, v);
            }
        });

    }

    private OnClickListener mListener;

    public void setOnClickItem(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with different statuses get separate view types, so RecyclerView reuses holders
        // only among rows with the same status.
        return Integer.valueOf(mDataList.get(position).getU_zt());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_coupon_select)
        ImageView ivCouponSelect;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_coupon_hint)
        TextView tvCouPonHint;
        @BindView(R.id.view_bg)
        View viewBg;
        @BindView(R.id.cl_bg)
        ConstraintLayout constraintLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView here.
            ButterKnife.bind(this, itemView);
        }
    }

    public
    interface OnClickListener {
        void onClick(int position, List<CouPonListModel.DataSetBean.TableBean.CouPonModel> dataList, View view);
    }
}
