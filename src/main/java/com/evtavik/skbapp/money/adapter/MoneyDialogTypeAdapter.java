/*
 * Shows the skills of one category as buttons and tracks a single selected skill by its id.
 * setData swaps in a category's skills with its title and moves selectPosition to where the
 * selected id now sits; a click selects that skill, redraws the old and new rows, and reports the
 * skill's name, id and the category title to the listener.
 */
package com.evtavik.skbapp.money.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.ArrayList;
import java.util.List;

public class MoneyDialogTypeAdapter extends RecyclerView.Adapter<MoneyDialogTypeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Only used to redraw the previously selected row; setData moves it to where selectId now
     * sits. Highlighting itself is decided by selectId.
     */
    private int selectPosition;
    /**
     * -1 means nothing is selected yet, so every row starts unhighlighted unless a skill has id
     * -1.
     */
    private int selectId = -1;
    OnItemClickListener mListener;
    private List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel.PostMoneyTypeBean> mData = new ArrayList<>();
    private String title;

    public MoneyDialogTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel.PostMoneyTypeBean> data, String title) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            this.title = title;
            // If several items share selectId the last one wins; if none matches, selectPosition
            // keeps its old value. E.g. selectId 7 at index 2 of the new list gives selectPosition
            // 2.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getId() == selectId) {
                    selectPosition = i;
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_money_skill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is the one captured when the row was bound; the old row is redrawn before
        // selectPosition moves, then the new one, and mListener must be set before any click.
        holder.tvSkill.setOnClickListener((View v) -> {
            selectId = mData.get(position).getId();
            notifyItemChanged(selectPosition);
            selectPosition = position;
            notifyItemChanged(selectPosition);
            mListener.OnClick(v, position, mData.get(position).getU_name(), mData.get(position).getId(), title);
        });
        // Matched by id rather than position, so the highlight stays on the same skill after
        // setData reorders or replaces the list.
        if (selectId == mData.get(position).getId()) {
            holder.tvSkill.setTextColor(ContextCompat.getColor(mContext, R.color.red_ff4620));
            holder.tvSkill.setDefaultBgColor(ContextCompat.getColor(mContext, R.color.color_ffcec4));
            holder.tvSkill.setDefaultStrokeColor(ContextCompat.getColor(mContext, R.color.red_ff4620));
            holder.tvSkill.setDefaultStrokeSize(2);
            holder.tvSkill.setShowStroke(true);
        } else {
            holder.tvSkill.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.tvSkill.setDefaultBgColor(ContextCompat.getColor(mContext, R.color.color_f5f5f5));
            holder.tvSkill.setShowStroke(false);
        }
        holder.tvSkill.setText(mData.get(position).getU_name());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnClick(View v, int position, String u_name, int id, String typeTitle);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_skill)
        RoundButton tvSkill;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
