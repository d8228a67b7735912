/*
 * Lets the user pick a place for an offline post: it hosts SelectLocationFragment in fl_location
 * and offers a search row that opens SearchCityActivity. When the fragment reports latitude,
 * longitude and address, they are sent as a SelectRangeTypeEvent, which PostMoneyActivity receives
 * to fill its address and coordinates. This screen then closes with its exit transition.
 */
package com.evtavik.skbapp.money.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.redpacket.event.SelectRangeTypeEvent;
import com.evtavik.skbapp.redpacket.view.activity.SearchCityActivity;
import com.evtavik.skbapp.redpacket.view.fragment.SelectLocationFragment;
import com.evtavik.skbapp.util.SkbUtil;

import java.util.concurrent.TimeUnit;

/**
 * @name: [悬赏选择地址页面]
 */
public class PostMoneySelectLocationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    // 选择位置
    private SelectLocationFragment selectLocationFragment;


    /**
     * Like PostMoneyActivity.launch, this casts the context to Activity for the transition bundle,
     * so it must be called from an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PostMoneySelectLocationActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_money_select_location;
    }

    /**
     * Needs no Intent data; everything happens in initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // 搜索
        RxView.clicks(rlSearch).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                SearchCityActivity.launch(getContext()));
        // Runs after the search click is wired, so the fragment is added once the screen is set
        // up.
        showFragment();
    }

    private void showFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first call creates the fragment, attaches the listener and adds it under its class
        // name as tag; later calls only show the existing instance.
        if (selectLocationFragment == null) {
            selectLocationFragment = SelectLocationFragment.newInstance();
            // The listener is set before the fragment is added, so no picked location can arrive
            // without one.
            selectLocationFragment.setSelectLocationListener((latitude, longitude, address) -> {
                // 选择位置成功
                SelectRangeTypeEvent.post(latitude, longitude, address);
                // Finishes only after posting the event, so PostMoneyActivity has the location
                // when it comes back into view.
                finishAfterTransition();
            });
            ft.add(R.id.fl_location, selectLocationFragment,
                    SelectLocationFragment.class.getSimpleName());
        } else {
            ft.show(selectLocationFragment);
        }
        // Nothing is added or shown until the transaction is committed.
        ft.commit();
    }
}
