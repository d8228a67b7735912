/*
 * Hosts one MyOrderInfoRecordFragment for the record list chosen by a code passed in the launch
 * intent. launch stores the code under LB_CODE. initData reads it back and adds the fragment, and
 * initView then sets the page title from the same code.
 */
package com.evtavik.skbapp.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.user.view.fragment.MyOrderInfoRecordFragment;

/**
 * @Description 我帮助的 / 我求助的
 */
public class MeHelpActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private String code;

    public static void launch(Context context, String code) {
        Intent starter = new Intent(context, MeHelpActivity.class);
        starter.putExtra(MyOrderInfoRecordFragment.LB_CODE, code);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView calls equals on this value, so the intent must carry the LB_CODE extra; launch
        // always puts it, but a null argument there would still arrive as null.
        code = getIntent().getStringExtra(MyOrderInfoRecordFragment.LB_CODE);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, MyOrderInfoRecordFragment.newInstance(code)).commit();
    }

    @Override
    public void initView() {
        // Only the exact code HELP_CODE gives the 我帮助的 title; every other value shows 我求助的.
        setTitle(code.equals(MyOrderInfoRecordFragment.HELP_CODE) ? "我帮助的" : "我求助的");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_info;
    }

}
