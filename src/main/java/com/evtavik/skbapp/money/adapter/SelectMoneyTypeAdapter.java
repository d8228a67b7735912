/*
 * Shows a list of post-type titles as tappable rows in a RecyclerView, highlights one index and
 * forwards taps to a listener. setData replaces the backing list and redraws. onBindViewHolder
 * reads selectPosition to pick each row's background and text color, so the highlight moves only
 * when setPosition is followed by a rebind. A tap only reports the index to the listener; the
 * adapter never changes selectPosition itself.
 */
package com.evtavik.skbapp.money.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class SelectMoneyTypeAdapter extends RecyclerView.Adapter<SelectMoneyTypeAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first item is highlighted until
     * setPosition changes it.
     */
    private int selectPosition=0;
     List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> mData=new ArrayList<>();
     OnItemClickListener mListener;
     /**
      * Only stores the index and notifies nothing; callers must trigger a rebind, such as
      * notifyDataSetChanged, for the highlight to move.
      */
     public void setPosition(int Position){
         selectPosition=Position;
     }
    public SelectMoneyTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setData(List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> data ){
        // A null list keeps the current items, but the refresh below still runs.
        if(data!=null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_money_list_type, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Background and text color share the same selectPosition test. With selectPosition 2,
        // only row 2 gets the select background and white text, and every other row gets the plain
        // background and black text.
        holder.tvMoneyType.setBackgroundResource(selectPosition==position
                ?R.drawable.shape_post_money_condition_select_bg:R.drawable.shape_post_money_condition_bg);
        holder.tvMoneyType.setText(mData.get(position).getU_name());
        holder.tvMoneyType.setTextColor(mContext.getResources().getColor(selectPosition==position?R.color.white:R.color.black));
        // The listener is read at click time, so a listener set after binding still gets clicks.
        // The position passed is the one captured when this row was bound.
        holder.tvMoneyType.setOnClickListener(v->{
            if (mListener!=null){
                mListener.OnClick(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money_type)
        TextView tvMoneyType;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener){
          this.mListener=listener;
    }
    public interface OnItemClickListener{
        void OnClick(View view,int position);
    }
}
