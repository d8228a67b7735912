/*
 * Lists bounty items in a RecyclerView and reloads them when the user changes the sort order or
 * flips between online and offline services. Arguments built by newInstance supply the coordinates
 * and a type id. initData creates the adapter, builds a MoneyPresenter that registers itself
 * through setPresenter, and issues the first request. initView wires item clicks to the detail
 * screen and sets up the two filter controls, each of which repeats the same getMoneyData call
 * with the current moneyType and orderby. Results arrive in getMoneyDataFinish, which replaces the
 * list that the click handler indexes into.
 */
package com.evtavik.skbapp.money.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseFragment;
import com.evtavik.skbapp.money.adapter.MoneyListAdapter;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.money.customview.VPRecycleView;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.money.view.activity.MoneyDetailActivity;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Decription 列表fragment
 */
public class MoneyListFragment extends BaseFragment {
    public static final String MONEY_TYPE_ID = "money_type_id";
    @BindView(R.id.rv_money_list)
    VPRecycleView rvMoneyList;
    @BindView(R.id.rb_near)
    RadioButton rbNear;
    @BindView(R.id.rb_money_best)
    RadioButton rbMoneyBest;
    @BindView(R.id.rg_condition)
    RadioGroup rgCondition;

    private MoneyContract.Presenter mPresenter;
    private MoneyListAdapter mAdapter;
    /**
     * Every request asks for page 1 with 10 items; both values are final, so no later page is ever
     * requested.
     */
    private final int pageIndex = 1;
    private final int pageSize = 10;
    private String moneyTypeId;
    /**
     * Kept as doubles and converted with String.valueOf for each call, so 116.4 is sent as
     * "116.4".
     */
    private double lng;
    private double lat;
    /**
     * moneyType toggles between ONLINE_CODE and UNDER_CODE via rbOnline. orderby is NEAR_CODE for
     * rb_near and MONEY_BEST_CODE for rb_money_best.
     */
    private int moneyType = MoneyListModel.ONLINE_CODE;
    private int orderby = MoneyListModel.NEAR_CODE;
    @BindView(R.id.rb_online)
    RadioButton rbOnline;

    /**
     * Replaced wholesale by each result; click positions index into this list, so it must hold the
     * same items the adapter shows.
     */
    List<MoneyListModel.DataSetBean.MoneyInfoBean> moneyInfoBeanList = new ArrayList<>();
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean show) {

        }

        @Override
        public void onError(String error) {
            ToastUtils.showToast(getContext(), error);
        }

        @Override
        public void getMoneyDataFinish(MoneyListModel data) {
            // The field and the adapter get the same list together, which keeps click positions in
            // step with what is displayed.
            moneyInfoBeanList = data.getData();
            mAdapter.setData(moneyInfoBeanList);
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_money_list;
    }

    @Override
    public void initView() {
        // Relies on initData having already created mAdapter; a position p maps directly to
        // moneyInfoBeanList.get(p).
        mAdapter.setOnItemClickListener((v, p) -> {
            MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean = moneyInfoBeanList.get(p);
            MoneyDetailActivity.launch(getContext(), String.valueOf(moneyInfoBean.getId()), moneyInfoBean.getS_fig(), String.valueOf(lng), String.valueOf(lat));
        });
        rvMoneyList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMoneyList.setAdapter(mAdapter);
        // Any checked change triggers a reload; an id other than the two cases keeps the previous
        // orderby and still reloads.
        rgCondition.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_near:
                    orderby = MoneyListModel.NEAR_CODE;
                    break;
                case R.id.rb_money_best:
                    orderby = MoneyListModel.MONEY_BEST_CODE;
                    break;
            }
            mPresenter.getMoneyData(String.valueOf(lng), String.valueOf(lat), moneyType, moneyTypeId, orderby, pageIndex, pageSize);
        });
        RxView.clicks(rbOnline).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The label is set before the type flips. With ONLINE_CODE the text becomes "线下服务" and
            // moneyType becomes UNDER_CODE; the next tap restores "在线服务" and ONLINE_CODE.
            rbOnline.setText(moneyType == MoneyListModel.ONLINE_CODE ? "线下服务" : "在线服务");
            moneyType = moneyType == MoneyListModel.ONLINE_CODE ? MoneyListModel.UNDER_CODE : MoneyListModel.ONLINE_CODE;
            mPresenter.getMoneyData(String.valueOf(lng), String.valueOf(lat), moneyType, moneyTypeId, orderby, pageIndex, pageSize);
        });
    }

    @Override
    public void initData() {
        mAdapter = new MoneyListAdapter(getContext());
        // The keys "lng_tag" and "lat_tag" must match newInstance; Bundle.getDouble returns 0.0
        // for a missing key.
        lng = getArguments().getDouble("lng_tag");
        lat = getArguments().getDouble("lat_tag");
        moneyTypeId = getArguments().getString(MONEY_TYPE_ID);
        // The following line uses mPresenter at once, so it depends on the presenter calling
        // setPresenter during construction.
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
        mPresenter.getMoneyData(String.valueOf(lng), String.valueOf(lat), moneyType, moneyTypeId, orderby, pageIndex, pageSize);
    }


    public static MoneyListFragment newInstance(double lng, double lat, String moneyTypeId) {
        Bundle bundle = new Bundle();
        MoneyListFragment moneyListFragment = new MoneyListFragment();
        bundle.putDouble("lng_tag", lng);
        bundle.putDouble("lat_tag", lat);
        bundle.putString(MONEY_TYPE_ID, moneyTypeId);
        moneyListFragment.setArguments(bundle);
        return moneyListFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter's subscriptions when the view is torn down; the guard covers a
        // presenter that never registered.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
