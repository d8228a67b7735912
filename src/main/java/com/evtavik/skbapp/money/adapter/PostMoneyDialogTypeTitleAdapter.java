/*
 * Lists category titles as tabs with one selected position, drawn larger and in red, while the
 * others are smaller and grey. A tapped title becomes selected, both affected rows are redrawn,
 * and the listener receives the tapped category.
 */
package com.evtavik.skbapp.money.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;

import java.util.ArrayList;
import java.util.List;

public class PostMoneyDialogTypeTitleAdapter extends RecyclerView.Adapter<PostMoneyDialogTypeTitleAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts at 0, so the first title shows as selected before any click; setData leaves it
     * unchanged, even when the new list is shorter.
     */
    private int selectPosition;
    OnItemClickListener mListener;
    private List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> mData = new ArrayList<>();

    public PostMoneyDialogTypeTitleAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the value; the caller must refresh the rows for the new highlight to show.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_money_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The old position is read before it is overwritten, so both the previously and newly
        // selected rows redraw; position is the one captured at bind time, and mListener must be
        // set before a click.
        holder.tvTypeTitle.setOnClickListener((View view) -> {
            int oldSelectPosition = getSelectPosition();
            setSelectPosition(position);
            notifyItemChanged(oldSelectPosition);
            notifyItemChanged(position);
            mListener.OnClick(view, position, mData.get(position));
        });
        // E.g. with selectPosition 2, row 2 is drawn at 16sp in red and rows 0, 1 and 3 at 12sp in
        // grey; both branches set size and colour because holders are recycled.
        if (selectPosition == position) {
            holder.tvTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.tvTypeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.red_ff4620));
        } else {
            holder.tvTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tvTypeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }
        holder.tvTypeTitle.setText(mData.get(position).getU_name());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnClick(View v, int position, PostMoneyTypeModel.DataSetBean.PostTypeTitleModel data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_title)
        TextView tvTypeTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
