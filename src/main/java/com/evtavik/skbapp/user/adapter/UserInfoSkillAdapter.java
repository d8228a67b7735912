/*
 * Shows each certified skill name as a tag inflated from adapter_user_info_skill_item; setData
 * swaps in a whole new list and redraws it.
 */
package com.evtavik.skbapp.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavik.skbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已认证的技能
 */
public class UserInfoSkillAdapter extends RecyclerView.Adapter<UserInfoSkillAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mData = new ArrayList<>();

    public UserInfoSkillAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all skills.
     */
    public void setData(List<String> list) {
        // Clearing first means a null list leaves the adapter empty instead of keeping the old
        // skills.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_info_skill_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An empty name still counts as a row in getItemCount; only its text view is hidden, so it
        // takes no space.
        String skill = mData.get(position);
        // An empty stored skill list splits into one empty name.
        holder.tvSkill.setVisibility(skill.isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvSkill.setText(skill);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSkill;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            tvSkill = itemView.findViewById(R.id.tv_skill);
        }
    }
}
