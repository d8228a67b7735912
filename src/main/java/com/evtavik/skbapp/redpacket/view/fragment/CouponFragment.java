/*
 * Shows a dialog offering coupons. The take button asks the presenter for all coupons for the
 * signed-in user. On success the account is marked as having them, a toast is shown and the dialog
 * closes; an error only shows a toast and leaves the dialog open. The presenter is built in
 * onCreate and released in onDestroy.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;

/**
 * 领取优惠券弹框: shown while the user has not taken the new user's coupons.
 */
public class CouponFragment extends DialogFragment {

    /**
     * "0" asks for every coupon on offer rather than one coupon id.
     */
    public static final String ALL_COUPON_ID = "0";

    private RedPacketContract.Presenter mPresenter;

    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {
        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
        }

        @Override
        public void getCouponFinish(BaseModel model) {
            // Recorded in AccountUtils, so later reads of the flag find the coupons taken.
            AccountUtils.getInstance().setIsGetCoupon("1");
            ToastUtils.showToast(getContext(), "领取成功，可在发红包时使用");
            // Allowing state loss lets the dialog close even if the result arrives after the host
            // has saved its state.
            dismissAllowingStateLoss();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme for this style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Created in onCreate, before onCreateView wires the buttons that call mPresenter.
        new RedPacketPresenter(mView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        view.findViewById(R.id.tv_get_coupon).setOnClickListener(v ->
                mPresenter.getCoupon(AccountUtils.getInstance().getUserId(), ALL_COUPON_ID));
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background removes the default dialog frame and leaves only the
        // inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
