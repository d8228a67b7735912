/*
 * Shows one bounty item as a frameless card dialog with three actions: close, open the detail
 * screen, or mark the item as uninteresting. newInstance or showDialog packs the item and
 * coordinates into the arguments, and onViewCreated reads them back in initData. initData also
 * builds a MoneyPresenter, whose setPresenter callback fills mPresenter; initView then fills the
 * card and attaches the click streams. Marking an item goes through the presenter, and its
 * uninterestedFinish callback posts RefreshMoneyMapEvent before dismissing. onDestroy releases the
 * view bindings and the presenter's subscriptions.
 */
package com.evtavik.skbapp.money.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.money.bean.MoneyListModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.event.RefreshMoneyMapEvent;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.money.view.activity.MoneyDetailActivity;
import com.evtavik.skbapp.util.custom.RoundButton;
import com.evtavik.skbapp.util.glide.GlideUtils;

import java.util.concurrent.TimeUnit;

/**
 * Decription 赏金的缩略图
 */

public class MoneyCardDialogFragment extends DialogFragment {
    /**
     * Argument key for the parcelable item; the coordinates are stored under MoneyDetailActivity's
     * LAT_TAG and LNG_TAG instead.
     */
    public static final String MONEYINFOBEAN_TAG = "MoneyInfoBean";
    @BindView(R.id.cv_bg)
    CardView cvBg;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_money_title_hint)
    TextView tvMoneyTitleHint;
    @BindView(R.id.tv_money_detail)
    TextView tvMoneyDetail;
    @BindView(R.id.tv_money_detail_hint)
    TextView tvMoneyDetailHint;
    @BindView(R.id.tv_money_service_title)
    TextView tvMoneyServiceTitle;
    @BindView(R.id.tv_money_service_hint)
    TextView tvMoneyServiceHint;
    @BindView(R.id.iv_user_face)
    ImageView ivUserFace;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rb_detail)
    RoundButton rbDetail;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.line)
    View line;
    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;

    private MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean;
    /**
     * Assigned only through mView.setPresenter, so it stays null until the presenter built in
     * initData calls back.
     */
    private MoneyContract.Presenter mPresenter;
    private String lat;
    private String lng;
    /**
     * Receives presenter callbacks; only presenter registration and the uninterested result are
     * overridden here, and every other callback keeps SimpleView's behaviour.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void uninterestedFinish(BaseModel model) {
            // Posts the refresh event first, then closes; dismissAllowingStateLoss does not throw
            // when the callback arrives after the host has saved its state.
            RefreshMoneyMapEvent.post();
            dismissAllowingStateLoss();
        }
    };


    /**
     * Parameters come in lng, lat order but are stored under separate keys, so callers must not
     * swap them; for example newInstance(bean, "116.4", "39.9") yields LNG_TAG "116.4" and LAT_TAG
     * "39.9".
     */
    public static MoneyCardDialogFragment newInstance(MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean, String lng, String lat) {
        Bundle args = new Bundle();
        args.putParcelable(MONEYINFOBEAN_TAG, moneyInfoBean);
        args.putString(MoneyDetailActivity.LAT_TAG, lat);
        args.putString(MoneyDetailActivity.LNG_TAG, lng);
        MoneyCardDialogFragment fragment = new MoneyCardDialogFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_money_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing the title and making the window background transparent leaves only the card
        // layout visible, without the default dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);
        // initData must run before initView, because setDefaultView and the click handlers read
        // moneyInfoBean.
        initData(savedInstanceState);
        initView();
    }

    /**
     * Expects arguments built by newInstance. If they are absent, moneyInfoBean stays null and
     * setDefaultView dereferences it.
     */
    private void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            moneyInfoBean = getArguments().getParcelable(MONEYINFOBEAN_TAG);
            lat = getArguments().getString(MoneyDetailActivity.LAT_TAG);
            lng = getArguments().getString(MoneyDetailActivity.LNG_TAG);
        }
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
    }

    private void initView() {
        setDefaultView();
        // throttleFirst(1, SECONDS) passes the first tap and drops further taps for one second.
        // For example, taps at 0 ms and 400 ms give one emission, and a tap at 1200 ms gives
        // another.
        RxView.clicks(ivClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> dismissAllowingStateLoss());
        RxView.clicks(rbDetail).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Sends the id as a string and passes on, unchanged, the lng and lat strings read from
            // the arguments; the card closes right after launching.
            MoneyDetailActivity.launch(getContext(), String.valueOf(moneyInfoBean.getId()), moneyInfoBean.getS_fig(), lng, lat);
            dismissAllowingStateLoss();
        });
        RxView.clicks(tvRefuse).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // The dialog is not dismissed here; it closes only when uninterestedFinish
                    // fires, so it stays on screen if that callback never arrives.
                    mPresenter.uninterested(String.valueOf(moneyInfoBean.getId()));
                }
        );

    }

    private void setDefaultView() {
        tvMoneyTitle.setText(moneyInfoBean.getS_name());
        tvMoneyDetail.setText(moneyInfoBean.getS_text());
        tvMoneyServiceTitle.setText(moneyInfoBean.getS_b());
        GlideUtils.loadCirclePic(getContext(), moneyInfoBean.getU_touxiang(), ivUserFace, R.mipmap.icon_default);
        tvUserName.setText(moneyInfoBean.getU_meiming());
        // The amount is turned into a string with String.valueOf and passed as the single argument
        // of the R.string.yuan format string.
        tvMoney.setText(getString(R.string.yuan, String.valueOf(moneyInfoBean.getS_mony())));

    }

    @Override
    public void onDestroy() {
        // Releases the bindings and then the presenter's subscriptions; the guards cover
        // destruction before onCreateView ran or before setPresenter was called.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


    /**
     * Builds the dialog through newInstance and shows it under the given tag on the caller's
     * FragmentManager.
     */
    public static void showDialog(FragmentManager fragmentManager, String tag, MoneyListModel.DataSetBean.MoneyInfoBean moneyInfoBean, String lng, String lat) {
        MoneyCardDialogFragment dialogFragment = newInstance(moneyInfoBean, lng, lat);
        dialogFragment.show(fragmentManager, tag);
    }

}
