/*
 * Shows a tabbed list of help posts for one location, with tabs and pages built from a type list
 * fetched from the server. initData reads the longitude, latitude and town id from the launch
 * intent, hands them to the page adapter, and starts three requests: the type list, the help
 * status for the town and the city data. Results come back through the two view callbacks mView
 * and registerView, which fill the tabs, set the rbOk text and build a three-level picker. Picking
 * an area replaces townId and asks for the help status again. A drop-down popup grid mirrors the
 * tabs, and selectPosition keeps it in step with the current page.
 */
package com.evtavik.skbapp.help.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.help.adapter.GetHelpListTypeAdapter;
import com.evtavik.skbapp.money.adapter.SelectMoneyTypeAdapter;
import com.evtavik.skbapp.money.bean.HelpStatusModel;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.customview.DynamicMoneyPostView;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.register.bean.CityInfoModel;
import com.evtavik.skbapp.register.data.LocalRegisterDataSource;
import com.evtavik.skbapp.register.data.RegisterDataSource;
import com.evtavik.skbapp.register.data.RemoteRegisterDataSource;
import com.evtavik.skbapp.register.presenter.RegisterContract;
import com.evtavik.skbapp.register.presenter.RegisterPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HelpListActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tb_money_type)
    TabLayout tbMoneyType;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.vp_money_list)
    ViewPager vpMoneyList;
    @BindView(R.id.tv_post_help)
    DynamicMoneyPostView tvPostHelp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_other)
    RoundButton rbOther;
    @BindView(R.id.rb_ok)
    RoundButton rbOk;
    /**
     * Keys for the coordinates in the launch intent; the town id instead uses a literal "town_id"
     * key, which is written in launch and read in initData.
     */
    public static final String LNG_TAG = "lng_tag";
    public static final String LAT_TAG = "lat_tag";
    private GetHelpListTypeAdapter mPageAdapter;
    private PopupWindow popupWindow;
    private List<PostMoneyTypeModel.DataSetBean.PostTypeTitleModel> typeList;
    private SelectMoneyTypeAdapter mAdapter;
    private MoneyContract.Presenter mPresenter;
    /**
     * Index of the page shown in vpMoneyList, updated on each page change and used to mark the
     * current item when the popup opens.
     */
    private int selectPosition = 0;
    private RegisterContract.Presenter registerPresenter;
    private OptionsPickerView pvOptions;
    /**
     * Null until the first city result arrives; that null check decides whether the picker gets
     * built.
     */
    private CityInfoModel cityInfoModel;
    private double lng;
    private double lat;
    private String townId;

    /**
     * The context must be an Activity, because it is cast to Activity to build the transition
     * options; any other context type throws ClassCastException.
     */
    public static void launch(Context context, double lng, double lat, String townId) {
        Intent intent = new Intent(context, HelpListActivity.class);
        intent.putExtra(LNG_TAG, lng);
        intent.putExtra(LAT_TAG, lat);
        intent.putExtra("town_id", townId);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing extras fall back to 0.0 for both coordinates and to null for the town id.
        lng = getIntent().getDoubleExtra(LNG_TAG, 0.00D);
        lat = getIntent().getDoubleExtra(LAT_TAG, 0.00D);
        townId = getIntent().getStringExtra("town_id");
        mPageAdapter = new GetHelpListTypeAdapter(getContext(), getSupportFragmentManager());
        mPageAdapter.setLocation(lng, lat, townId);
        mAdapter = new SelectMoneyTypeAdapter(getContext());
        // The presenter objects are not kept here: mPresenter and registerPresenter are assigned
        // only in the setPresenter callbacks of mView and registerView, so the calls below depend
        // on those callbacks having run. mView and registerView are field initializers, so they
        // already exist when they are passed in.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(),
                new LocalMoneyDataSource()));
        new RegisterPresenter(registerView, new RegisterDataSource(new RemoteRegisterDataSource(this),
                new LocalRegisterDataSource(this)));
        mPresenter.getMoneyType("4");
        mPresenter.getHelpStatus(townId, AccountUtils.getInstance().getUserId());
        registerPresenter.getCityInfoNo();
    }


    @Override
    public void initView() {
        setTitle("帮圈列表");
        vpMoneyList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initPopupWindow();
        vpMoneyList.setAdapter(mPageAdapter);
        // Picking an item in the popup moves both the tab indicator and the pager to the same
        // index, so the popup list and the tabs must share one order. Clicks while the popup is
        // hidden are ignored.
        mAdapter.setOnItemClickListener((view, position) -> {
            if (popupWindow.isShowing()) {
                tbMoneyType.setScrollPosition(position, 0, true);
                vpMoneyList.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });

        // throttleFirst lets through only the first click in each one-second window. The popup
        // opens only once the type list has arrived and is non-empty, and its adapter gets the
        // current page and list just before it is shown.
        RxView.clicks(ivMore).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                if (typeList != null && typeList.size() > 0) {
                    mAdapter.setPosition(selectPosition);
                    mAdapter.setData(typeList);
                    popupWindow.showAsDropDown(ivMore);
                }
            }
        });

        RxView.clicks(tvPostHelp).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> PostHelpTypeActivity.launch(getContext()));

        // pvOptions stays null until the first city result builds it, so taps before then do
        // nothing.
        RxView.clicks(rbOther).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (pvOptions != null) {
                pvOptions.show();
            }
        });

        RxView.clicks(rbOk).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {

        });
    }

    /**
     * Uses mAdapter, so it must run after initData has created it. The popup is not focusable and
     * closes on outside touches; the background drawable is set because PopupWindow needs one for
     * outside-touch dismissal on older Android releases.
     */
    private void initPopupWindow() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_money_type, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        RecyclerView rvType = popupView.findViewById(R.id.rv_type);
        // Four type items per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvType.setLayoutManager(manager);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAdapter.setPosition(selectPosition);
        rvType.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_get_help_list;
    }

    private MoneyContract.View mView = new MoneyContract.SimpleView() {

        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean isShow) {

        }

        @Override
        public void onError(String errorMsg) {
            ToastUtils.showToast(getContext(), errorMsg);
        }

        @Override
        public void getMoneyTypeFinish(PostMoneyTypeModel model) {
            typeList = model.getData();
            mPageAdapter.setData(model.getData());
            // Setting the adapter again makes the ViewPager rebuild its pages from the new data,
            // and setupWithViewPager then creates one tab per page.
            vpMoneyList.setAdapter(mPageAdapter);
            tbMoneyType.setupWithViewPager(vpMoneyList);
        }

        @Override
        public void getHelpStatusFinish(HelpStatusModel model) {
            rbOk.setText(model.getTownStatus());
        }
    };

    private RegisterContract.View registerView = new RegisterContract.SimpleView() {

        @Override
        public void onError(String errorMsg) {
            ToastUtils.showToast(getContext(), errorMsg);
        }

        @Override
        public void setPresenter(RegisterContract.Presenter presenter) {
            registerPresenter = presenter;
        }

        @Override
        public void showLoading(boolean isShow) {
            if (isShow) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void getCityInfoNoSuc(CityInfoModel model) {
            // Builds the picker only for the first result; later results only replace
            // cityInfoModel, which the selection callback reads when an item is picked.
            if (cityInfoModel == null) {
                cityInfoModel = model;
                initPicker();
            } else {
                cityInfoModel = model;
            }
        }
    };


    /**
     * The callback gets one index per level, and each index is applied to the nested lists in
     * turn. For example, picks 2, 0, 5 read province 2, its city 0 and that city's area 5. The
     * area id becomes the new townId and the help status is fetched again, so rbOk shows the
     * status for the chosen area.
     */
    private void initPicker() {
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = cityInfoModel.getProvinceList().get(options1).getPickerViewText()
                    +
                    " " +
                    cityInfoModel.getProvinceCityList().get(options1).get(option2).getPickerViewText()
                    +
                    " " +
                    cityInfoModel.getProvinceCityAreaList().get(options1).get(option2).get(options3).getPickerViewText();
            townId = String.valueOf(cityInfoModel.getProvinceCityAreaList().get(options1).get(option2).get(options3).getId());
            mPresenter.getHelpStatus(townId, AccountUtils.getInstance().getUserId());

        }).build();
        // The three lists must line up: the city list is indexed by province, and the area list by
        // province and then city.
        pvOptions.setPicker(cityInfoModel.getProvinceList(), cityInfoModel.getProvinceCityList(), cityInfoModel.getProvinceCityAreaList());//三级选择器
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either presenter may be null if its setPresenter callback never ran.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (registerPresenter != null) {
            registerPresenter.unSubscribe();
        }
        // A popup still showing when the activity is destroyed would leak its window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
