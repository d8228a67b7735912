/*
 * Screen for posting a red packet, built as two pages with tabs. The pages come from
 * VPostRedAdapter, which gets the city code passed in the launch intent. Moving to the second page
 * checks the business authentication status: "" or "2" opens BusinessAuthenticationActivity, and
 * "0" shows a pending-review toast. In both cases the tab and the pager snap back to page 0, and
 * any other status lets the page stay.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.user.adapter.VPostRedAdapter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

public class SendRedPacketActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tb_layout)
    TabLayout tbLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    VPostRedAdapter mAdapter;
    /**
     * Read from the "city_code_type" extra and handed to the adapter. It is null if the caller
     * passed none.
     */
    String currentCityCode;

    public static void launch(Context context,String currentCityCode) {
        Intent intent = new Intent(context, SendRedPacketActivity.class);
        intent.putExtra("city_code_type",currentCityCode);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        currentCityCode=getIntent().getStringExtra("city_code_type");
        // The adapter is created here and set on the pager in initView, so initData must run
        // first.
        mAdapter = new VPostRedAdapter(this, getSupportFragmentManager(),currentCityCode);
    }

    @Override
    public void initView() {
        setTitle("发布红包");
        viewPager.setAdapter(mAdapter);
        tbLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The check runs only for page 1, where "" or "2" redirects the user. For example,
                // a status of "1" leaves the second page open.
                if (position == 1 && (AccountUtils.getInstance().getBusinessAuthentication().equals("")
                        || AccountUtils.getInstance().getBusinessAuthentication().equals("2"))) {
                    BusinessAuthenticationActivity.launch(getContext());
                    // The tab indicator and the pager are both reset, so the selected tab and the
                    // visible page agree on page 0.
                    tbLayout.setScrollPosition(0, 0, true);
                    viewPager.setCurrentItem(0);
                } else if (position == 1 && AccountUtils.getInstance().getBusinessAuthentication().equals("0")) {
                    ToastUtils.showToast(getContext(), "商户资料正在审核中~待审核通过后才可发放精准红包！");
                    tbLayout.setScrollPosition(0, 0, true);
                    viewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_redpacket;
    }
}
