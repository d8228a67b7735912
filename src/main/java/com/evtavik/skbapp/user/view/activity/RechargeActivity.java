/*
 * Recharge screen: the user picks Alipay or WeChat in a bottom popup and enters an amount, and the
 * recharge button starts RechargePayActivity with it. selectType records the pick, and
 * showOfferPopupwindow reads it to place the check mark and writes it when a row is tapped, also
 * updating the ivWechat icon and tvWechat label on the screen. The presenter is wired as in the
 * other screens and, in the shown code, only feeds error toasts and the loading dialog and is
 * unsubscribed in onDestroy.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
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
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.concurrent.TimeUnit;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity {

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

    private UserContract.Presenter mPresenter;
    private int selectType = 0;//0支付宝，1微信

    /**
     * The context is cast to Activity for the transition bundle, so a non-Activity context throws
     * ClassCastException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_recharge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mPresenter is set only via mView.setPresenter; the new presenter is not stored here.
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(this), new LocalUserDataSource()));
    }

    @Override
    public void initView() {
        setTitle("充值");

        // Each accepted click (first per second) builds a fresh popup.
        RxView.clicks(cvPayType)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showOfferPopupwindow());
        // "12.5" is passed on as 12.5; text Double.valueOf cannot parse (none at all, too) is
        // refused with a toast. selectType is not passed to RechargePayActivity.
        RxView.clicks(rbRecharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    try {
                        // Any form Double.valueOf accepts is passed on as parsed, such as "-5" as
                        // -5.0 or "1e3" as 1000.0.
                        RechargePayActivity.launch(getContext(), Double.valueOf(setMoney.getText()));
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(getContext(), "请输入充值金额~");
                    }
                });
    }


    /**
     * Field initializer, so it exists before initData passes it to the presenter.
     */
    private UserContract.View mView = new UserContract.SimpeView() {

        @Override
        public void setPresenter(UserContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
        }

        @Override
        public void showLoading(boolean isShow) {
            if (isShow) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }
    };

    /**
     * Every call inflates a new layout and window; the true argument makes the window focusable so
     * it takes touch and key input.
     */
    private void showOfferPopupwindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_recharge_type, null);
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        TextView tvAlipay = contentView.findViewById(R.id.tv_alipay);
        TextView tvWechat = contentView.findViewById(R.id.tv_wechat);
        // The check drawable goes in the end slot of the chosen row only; selectType is only ever
        // set to 0 or 1, so one case always applies.
        switch (selectType) {
            case 0:
                tvAlipay.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_alipay), null, getDrawable(R.mipmap.icon_hook), null);
                tvWechat.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_wechat), null, null, null);
                break;
            case 1:
                tvAlipay.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_alipay), null, null, null);
                tvWechat.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_wechat), null, getDrawable(R.mipmap.icon_hook), null);
                break;
        }
        RxView.clicks(tvAlipay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    selectType = 0;
                    ivWechat.setImageResource(R.mipmap.icon_alipay);
                    // Inside the lambda this is the activity, so this.tvWechat is the bound label
                    // on the screen, while the local tvWechat is the popup row.
                    this.tvWechat.setText("支付宝支付");
                    window.dismiss();
                });
        RxView.clicks(tvWechat)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    selectType = 1;
                    ivWechat.setImageResource(R.mipmap.icon_wechat);
                    this.tvWechat.setText("微信支付");
                    window.dismiss();
                });
        // Closing leaves selectType and the screen's label unchanged.
        RxView.clicks(ivClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    window.dismiss();
                });
        window.setOutsideTouchable(true);
        // A non-null background lets setOutsideTouchable dismiss the popup on older Android
        // releases.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.MoneyDetailPopupwindowOfferAnim);
        // cvPayType only supplies the window to attach to; the popup sits at the bottom centre of
        // the screen.
        window.showAtLocation(cvPayType, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mPresenter stays null if setPresenter never ran.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

}
