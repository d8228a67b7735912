/*
 * Lists the user's red packet coupons and reports the chosen one through SelectCouponInfoEvent.
 * initData creates a RedPacketPresenter over remote and local data sources and hands it mView.
 * mPresenter is assigned only in mView.setPresenter, so the getCouponList call in initView needs
 * the presenter to have called setPresenter during its construction. When the list arrives it is
 * passed to the adapter. Tapping a coupon posts it with its index, while the no-coupon row posts
 * null and index 0; either way the screen closes.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.redpacket.adapter.RedCouponListAdapter;
import com.evtavik.skbapp.redpacket.bean.CouPonListModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.SelectCouponInfoEvent;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.concurrent.TimeUnit;

public class RedCouponListActivity extends BaseActivity {


    @BindView(R.id.rv_coupon_list)
    RecyclerView rvCouponList;
    @BindView(R.id.tv_no_user_coupon)
    TextView tvNoUserCoupon;

    RedCouponListAdapter mAdapter;
    RedPacketContract.Presenter mPresenter;

    /**
     * Index of the coupon already chosen, taken from the "select_position" extra (default 0) and
     * passed to the adapter.
     */
    private int selectCouponIndex = 0;


    /**
     * The context must be an Activity for the transition bundle; selectPosition comes back in
     * initData as selectCouponIndex.
     */
    public static void launch(Context context, int selectPosition) {
        Intent intent = new Intent(context, RedCouponListActivity.class);
        intent.putExtra("select_position",selectPosition);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept from this expression; it reaches this activity only through
        // mView.setPresenter.
        new RedPacketPresenter(mView,
                new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()),
                        new LocalRedPacketDataSource(getContext())));
        selectCouponIndex=getIntent().getIntExtra("select_position",0);
        mAdapter = new RedCouponListAdapter(getContext(), selectCouponIndex);
        rvCouponList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCouponList.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        setTitle("红包券");
        // The list arrives later through mView.getCouponListFinish; until then the adapter stays
        // empty.
        mPresenter.getCouponList("1", AccountUtils.getInstance().getUserId());
        // A coupon tap closes the screen with finish() and no exit transition, while the no-coupon
        // row below uses finishAfterTransition.
        mAdapter.setOnClickItem((position, mDataList, view) -> {
            SelectCouponInfoEvent.post(mDataList.get(position), position);
            finish();
        });

        // A null coupon with index 0 tells the listener that no coupon is used; taps within one
        // second after the first are ignored.
        RxView.clicks(tvNoUserCoupon).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            SelectCouponInfoEvent.post(null, 0);
            finishAfterTransition();
        });

    }


    /**
     * Created as a field initializer, so it already exists when initData passes it to the
     * presenter. SimpleView lets this class override only the callbacks it needs.
     */
    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {

        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean loading) {
            if (loading) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
        }

        @Override
        public void getCouponListFinish(CouPonListModel model) {
            // Only the coupon list of the first table in the response is shown.
            mAdapter.setData(model.getDataSet().getTable().get(0).getCouponList());
        }
    };


    @Override
    public int getLayoutResource() {
        return R.layout.activity_red_coupon_list;
    }

    /**
     * Presenter subscriptions are ended when the screen is destroyed; the null check covers a
     * presenter that never registered itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
