/*
 * Withdrawal screen where the user types an amount, picks a payout channel in a bottom popup and
 * submits both with their user id. The constructor builds two anonymous views. initData then
 * creates a UserPresenter and a RedPacketPresenter around them, and mPresenter and
 * redPacketPresenter are filled only through those views' setPresenter callbacks. Submitting goes
 * through mPresenter.extractCash. On success the screen shows a toast, closes with its transition
 * and asks the red-packet presenter to refresh user info. The chosen channel lives in selectType,
 * shared by the submit handler and the popup.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.concurrent.TimeUnit;

public class CashActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.cv_pay_type)
    CardView cvPayType;
    @BindView(R.id.tv_recharge_hint)
    TextView tvRechargeHint;
    @BindView(R.id.set_money)
    SuperEditText setMoney;
    @BindView(R.id.tv_cash_hint)
    TextView tvCashHint;
    @BindView(R.id.tv_all_cash)
    TextView tvAllCash;
    @BindView(R.id.cv_recharge_money)
    CardView cvRechargeMoney;
    @BindView(R.id.rb_recharge)
    RoundButton rbRecharge;
    @BindView(R.id.tv_money_hint)
    TextView tvHint;
    @BindView(R.id.tv_cash_record)
    TextView tvCashRecord;
    @BindView(R.id.tv_limit_hint)
    TextView tvLimitHint;
    /**
     * Passed to UserPresenter; it routes the loading state, errors and the withdrawal result back
     * into this screen.
     */
    private UserContract.View mView;
    private UserContract.Presenter mPresenter;
    /**
     * Set only by redPacketView.setPresenter and used here only to refresh user info after a
     * withdrawal succeeds.
     */
    private RedPacketContract.Presenter redPacketPresenter;
    private RedPacketContract.View redPacketView;
    /**
     * These two codes are what extractCash receives as the payout type.
     */
    private final int ALIPAY_CODE = 2;
    private final int WECHAT_CODE = 1;
    /**
     * Starts as ALIPAY_CODE. It is sent with every withdrawal and decides which popup row gets the
     * hook icon.
     */
    private int selectType = ALIPAY_CODE;

    /**
     * The views are built in the constructor, so both exist before initData hands them to their
     * presenters.
     */
    public CashActivity() {
        mView = new UserContract.SimpeView() {
            @Override
            public void setPresenter(UserContract.Presenter presenter) {
                mPresenter = presenter;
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
            public void onError(String message) {
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            public void extractCashFinish(BaseModel baseModel) {
                ToastUtils.showToast(getContext(), "操作成功");
                // finishAfterTransition only starts closing the screen, so the refresh below still
                // runs in this call.
                finishAfterTransition();

                redPacketPresenter.refreshUserInfo();
            }
        };
        redPacketView = new RedPacketContract.SimpleView() {
            @Override
            public void setPresenter(RedPacketContract.Presenter presenter) {
                redPacketPresenter = presenter;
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
            public void onError(String message) {
                ToastUtils.showToast(getContext(), message);
            }
        };
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CashActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
        // Neither presenter is kept in a local; this screen reaches them only through the fields
        // that the views' setPresenter fills.
        new RedPacketPresenter(redPacketView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()),
                new LocalRedPacketDataSource(getContext())));
    }

    @Override
    public void initView() {
        setTitle("账户提现");
        tvAllCash.setVisibility(View.VISIBLE);
        tvCashHint.setVisibility(View.VISIBLE);
        tvLimitHint.setText("单笔限制1000元");
        tvHint.setText(getString(R.string.user_info_cash_hint2));
        rbRecharge.setText("立即提现");
        tvRechargeHint.setText("提现金额");
        setMoney.setHint("请输入提现金额~");
        // The hint uses the balance cached in AccountUtils, read once when the view is set up, so
        // it does not follow later balance changes.
        tvCashHint.setText(getString(R.string.user_info_cash_hint, AccountUtils.getInstance().getBalance()));
        // throttleFirst(1, SECONDS) drops further clicks for one second after the first, so a
        // double tap sends one request. Only emptiness is checked, and any other text goes to
        // extractCash as typed. For example, an empty field shows the toast, while "50" with the
        // default channel sends type 2.
        RxView.clicks(rbRecharge).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (TextUtils.isEmpty(setMoney.getText())) {
                ToastUtils.showToast(getContext(), "请输入提现金额~");
            } else {
                mPresenter.extractCash(AccountUtils.getInstance().getUserId(), selectType, setMoney.getText());
            }
        });
        RxView.clicks(cvPayType).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showOfferPopupwindow());
        // Copies the cached balance into the amount field, so the user can withdraw all of it.
        RxView.clicks(tvAllCash).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> setMoney.getEditText().setText(AccountUtils.getInstance().getBalance()));
        RxView.clicks(tvCashRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> CashRecordActivity.launch(getContext()));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_recharge;
    }

    /**
     * Builds a fresh popup on every open. The switch puts the hook icon at the end of the row that
     * matches selectType, so selectType 1 ticks the WeChat row and 2 the Alipay row.
     */
    private void showOfferPopupwindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_recharge_type, null);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is open.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView close = view.findViewById(R.id.iv_close);
        final TextView alipay = view.findViewById(R.id.tv_alipay);
        final TextView wechat = view.findViewById(R.id.tv_wechat);
        switch (selectType) {
            case WECHAT_CODE:
                alipay.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_alipay), null, null, null);
                wechat.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_wechat), null, getDrawable(R.mipmap.icon_hook), null);
                break;
            case ALIPAY_CODE:
                alipay.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_alipay), null, getDrawable(R.mipmap.icon_hook), null);
                wechat.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_wechat), null, null, null);
                break;
        }
        // Choosing a row stores its code in selectType, updates the card's icon and label to
        // match, then closes the popup; the next submit uses the new code.
        RxView.clicks(alipay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            selectType = ALIPAY_CODE;
            ivWechat.setImageResource(R.mipmap.icon_alipay);
            tvWechat.setText("支付宝支付");
            popupWindow.dismiss();
        });
        RxView.clicks(wechat).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            selectType = WECHAT_CODE;
            ivWechat.setImageResource(R.mipmap.icon_wechat);
            tvWechat.setText("微信支付");
            popupWindow.dismiss();
        });
        RxView.clicks(close).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> popupWindow.dismiss());
        popupWindow.setOutsideTouchable(true);
        // Outside touches dismiss the popup, and a background drawable is set with it, which older
        // Android versions need for that to work.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.MoneyDetailPopupwindowOfferAnim);
        // Shown at the bottom of the window that holds cvPayType, centred horizontally, with no
        // offset.
        popupWindow.showAtLocation(cvPayType, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter stays null if setPresenter was never called, hence the check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
