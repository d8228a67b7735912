/*
 * Lists the user's skills, taken from a comma-separated string in AccountUtils, in a horizontal
 * list, and embeds a type-choosing fragment. When a type is chosen, a name already in the skill
 * list gets a toast instead of a new authentication, and any other name opens
 * HelperAuthenticationActivity. skillList is read once in initData and used both to fill the
 * adapter and to check duplicates.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.money.view.fragment.ChooseMoneyTypeDialogFragment;
import com.evtavik.skbapp.user.adapter.UserInfoSkillAdapter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 我的技能
 * <p>
 * 技能认证
 */
public class MySkillActivity extends BaseActivity {

    @BindView(R.id.rv_official_certification)
    RecyclerView recyclerView;
    UserInfoSkillAdapter skillAdapter;
    private List<String> skillList;
    private ChooseMoneyTypeDialogFragment chooseMoneyTypeDialogFragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MySkillActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_skill;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Splits on commas, so "a,b" gives ["a","b"] and an empty string gives a single empty
        // entry; Arrays.asList makes the list fixed-size.
        skillList = Arrays.asList(AccountUtils.getInstance().getMySkill().split(","));
        skillAdapter = new UserInfoSkillAdapter(getContext());
        // Created here but attached in initView, after its listener is set.
        chooseMoneyTypeDialogFragment = ChooseMoneyTypeDialogFragment.newInstance();


    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(skillAdapter);
        skillAdapter.setData(skillList);
        // Matching is exact: with stored "a, b" the second entry is " b", so choosing "b" is not
        // caught as a repeat; only typeName is used from the callback.
        chooseMoneyTypeDialogFragment.setOnChooseTypeItemListener((dialogFragment, typeName, typeId, titleName) -> {
            for (String skillName : skillList) {
                if (skillName.equals(typeName)) { //判断是否重复认证
                    ToastUtils.showToast(getContext(), "此技能已认证!");
                    return;
                }
            }
            HelperAuthenticationActivity.launch(getContext());
        });
        // Added as an ordinary fragment into fl_content rather than shown as a dialog; the commit
        // runs asynchronously.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, chooseMoneyTypeDialogFragment).commit();
    }


}
