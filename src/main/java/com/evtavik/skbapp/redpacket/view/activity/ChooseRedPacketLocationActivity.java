/*
 * Lets the user choose a red packet's range with one of three buttons or a city search. The first
 * two buttons post a SelectRangeTypeEvent with code "1" or "2" and close the screen. The custom
 * button shows a SelectLocationFragment in fl_location; its callback posts the chosen latitude,
 * longitude and address, then closes. The fragment is created on the first custom tap and
 * afterwards only shown or hidden. The search row opens SearchCityActivity.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.redpacket.event.SelectRangeTypeEvent;
import com.evtavik.skbapp.redpacket.view.fragment.SelectLocationFragment;
import com.evtavik.skbapp.util.SkbUtil;

import java.util.concurrent.TimeUnit;

public class ChooseRedPacketLocationActivity extends BaseActivity {


    @BindView(R.id.tv_china)
    TextView tvChina;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.fl_location)
    FrameLayout flLocation;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_search)
    TextView tvSearch;


    /**
     * The context must be an Activity, because it is cast to build the transition bundle.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChooseRedPacketLocationActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }


    /**
     * Nothing comes in through the intent; all setup happens in initView and in the click
     * handlers.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Null until the first custom tap; after that it always holds the same instance, which is
     * reused.
     */
    private SelectLocationFragment selectLocationFragment;

    /**
     * On first use it creates the fragment, registers the selection listener once, and adds it
     * under its simple class name as tag; later calls only show the existing instance.
     */
    private void showFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (selectLocationFragment == null) {
            selectLocationFragment = SelectLocationFragment.newInstance();
            // The listener posts the location and closes the screen, so a location pick ends this
            // activity just like the fixed choices.
            selectLocationFragment.setSelectLocationListener((latitude, longitude, address) -> {
                SelectRangeTypeEvent.post(latitude, longitude, address);
                finishAfterTransition();
            });
            ft.add(R.id.fl_location, selectLocationFragment, SelectLocationFragment.class.getSimpleName());
        } else {
            ft.show(selectLocationFragment);
        }
        // Each call commits its own transaction immediately, so show and hide requests are applied
        // in the order the buttons are tapped.
        ft.commit();
    }


    /**
     * If the fragment was never created, this commits an empty transaction, which has no effect.
     */
    private void hideFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (selectLocationFragment != null) {
            ft.hide(selectLocationFragment);
        }
        ft.commit();

    }

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @Override
    public void initView() {
        // throttleFirst passes the first tap and drops any further taps for 1000 ms, so a quick
        // double tap opens only one SearchCityActivity.
        RxView.clicks(rlSearch)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> SearchCityActivity.launch(getContext()));
    }


    @OnClick({R.id.tv_china, R.id.tv_city, R.id.tv_custom, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {

            // Posts code "1", hides any custom map, and starts the exit transition. The style
            // lines that follow still run because the finish is not immediate; they mark this
            // button as checked and the other two as unchecked.
            case R.id.tv_china:
                SelectRangeTypeEvent.post("1");
                hideFragment();
                finishAfterTransition();
                tvChina.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_check);
                tvCity.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_uncheck);
                tvCustom.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_uncheck);
                tvChina.setTextColor(getResources().getColor(R.color.red_packet_select_range_check));
                tvCity.setTextColor(getResources().getColor(R.color.red_packet_select_range_uncheck));
                tvCustom.setTextColor(getResources().getColor(R.color.red_packet_select_range_uncheck));

                break;

            // Same as the first button but with code "2"; here the exit transition is started
            // before the custom map is hidden.
            case R.id.tv_city:
                SelectRangeTypeEvent.post("2");
                finishAfterTransition();
                hideFragment();
                tvCity.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_check);
                tvChina.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_uncheck);
                tvCustom.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_uncheck);
                tvCity.setTextColor(getResources().getColor(R.color.red_packet_select_range_check));
                tvChina.setTextColor(getResources().getColor(R.color.red_packet_select_range_uncheck));
                tvCustom.setTextColor(getResources().getColor(R.color.red_packet_select_range_uncheck));
                break;

            // Posts nothing and does not close the screen; the result comes only from the
            // fragment's listener once a point is chosen.
            case R.id.tv_custom:
                showFragment();
                tvCustom.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_check);
                tvCity.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_uncheck);
                tvChina.setBackgroundResource(R.drawable.shape_red_packet_search_city_bt_uncheck);
                tvCustom.setTextColor(getResources().getColor(R.color.red_packet_select_range_check));
                tvCity.setTextColor(getResources().getColor(R.color.red_packet_select_range_uncheck));
                tvChina.setTextColor(getResources().getColor(R.color.red_packet_select_range_uncheck));
                break;

            // Leaves without posting any event, so the caller keeps its previous range.
            case R.id.iv_back:
                finishAfterTransition();
                break;

        }

    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_choose_red_packet_position;
    }
}
