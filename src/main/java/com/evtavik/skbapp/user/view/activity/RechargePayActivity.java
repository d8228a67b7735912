/*
 * Shows a payment screen for a recharge of the amount passed in by launch, hides the
 * balance-deduction controls, and turns a pay tap into an order sent to the red-packet presenter.
 * The presenter answers through the anonymous mView, whose order callbacks hand the returned
 * message to the base class's Alipay or WeChat payment start. WeChat results come back as EventBus
 * events on the main thread. On success the user info is refreshed, a recharge event is posted and
 * MainActivity is started in a fresh task. EventBus registration in initData is paired with
 * unregistration in onDestroy.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.PayBaseActivity;
import com.evtavik.skbapp.redpacket.bean.OrderInfoModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.user.event.RechargeSucEvent;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.wxapi.WxPayModel;
import com.evtavik.skbapp.wxapi.WxPayResultEvent;
import com.suke.widget.SwitchButton;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargePayActivity extends PayBaseActivity {

    /**
     * Intent extra key for the amount; the class-name prefix gives
     * "RechargePayActivitytask_money", which keeps it apart from other screens' keys.
     */
    public static final String TASK_MONEY = RechargePayActivity.class.getSimpleName() + "task_money";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_money_hint)
    TextView tvMoneyHint;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_surplus_time)
    TextView tvSurplusTime;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_order_hint)
    TextView tvOrderHint;
    @BindView(R.id.tv_order_info_hint)
    TextView tvOrderInfoHint;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_money_hint)
    TextView tvOrderMoneyHint;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.iv_balance_icon)
    ImageView ivBalanceIcon;
    @BindView(R.id.tv_user_money_hint)
    TextView tvUserMoneyHint;
    @BindView(R.id.sb_use_balance)
    SwitchButton sbUseBalance;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.tv_money_deductible)
    TextView tvMoneyDeductible;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Assigned only through mView.setPresenter; until then it is null, which is why onDestroy
     * checks it.
     */
    private RedPacketContract.Presenter mPresenter;
    /**
     * Maps presenter callbacks onto this screen: loading shows or hides the base-class progress
     * spinner and errors become toasts.
     */
    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {

        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean show) {
            if (show) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        // The order message from the presenter is passed as-is as the Alipay order string, with
        // this activity as the host.
        @Override
        public void createAliPayOrderFinish(AliPayOrderInfo model) {
            initAlipay(RechargePayActivity.this, model.getMessage());
        }

        @Override
        public void createWxOrderFinish(WxPayModel model) {
            initWxPay(model.getMessage());
        }
    };
    private double taskMoney;
    private String uid;

    /**
     * The context is cast to Activity to build the transition bundle, so callers must pass an
     * Activity or the cast throws ClassCastException.
     */
    public static void launch(Context context, double taskMoney) {
        Intent i = new Intent(context, RechargePayActivity.class);
        i.putExtra(TASK_MONEY, taskMoney);
        context.startActivity(i, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers before any payment can start so a WxPayResultEvent can reach onEventTreadMain.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // A missing extra leaves the amount at 0.0; the user id is read here once and reused
            // for every order from this screen.
            taskMoney = getIntent().getDoubleExtra(TASK_MONEY, 0.0);
            uid = AccountUtils.getInstance().getUserId();
        }
        // The presenter instance is not stored here; mPresenter is filled only if setPresenter is
        // called on mView.
        new RedPacketPresenter(mView,
                new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()),
                        new LocalRedPacketDataSource(getContext())));

    }

    @Override
    public void initView() {
        defaultView();

        // throttleFirst accepts a tap and drops any further taps within the next second, so a
        // quick double tap creates one order, not two.
        RxView.clicks(tvPay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> createOrderInfo());

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_red_packet_pay;
    }

    private void defaultView() {
        rgPayType.setVisibility(View.VISIBLE);
        ivBalanceIcon.setVisibility(View.GONE);
        tvUserMoney.setVisibility(View.GONE);
        tvUserMoneyHint.setVisibility(View.GONE);
        sbUseBalance.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        tvMoneyDeductible.setVisibility(View.GONE);

        // String.valueOf on a double keeps the decimal part, so an amount of 50 shows as "50.0" in
        // all three places.
        tvMoney.setText(String.valueOf(taskMoney));
        tvOrderMoney.setText(String.valueOf(taskMoney));
        tvPay.setText(getString(R.string.red_packet_pay_hint, String.valueOf(taskMoney)));
        tvUserMoney.setVisibility(View.INVISIBLE);
        sbUseBalance.setEnabled(false);

        tvOrderInfo.setText("充值金额");

        tvMoneyDeductible.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the order from the stored uid and amount; with taskMoney 50 the order carries o_mony
     * "50.0", o_lmony "0" and the pay type from the radio buttons.
     */
    private void createOrderInfo() {
        OrderInfoModel orderInfo = new OrderInfoModel();

        orderInfo.setU_id(uid);
        orderInfo.setU_fig("2");
        orderInfo.setO_play(getPayType());
        orderInfo.setO_mony(String.valueOf(taskMoney));
        orderInfo.setO_lmony("0");
        // Called after both amount fields are set, since it is given no value of its own.
        orderInfo.setTotal_mony();

        // Throws NullPointerException if the presenter never called setPresenter on mView.
        mPresenter.createOrder(orderInfo);
    }


    @Override
    public void paySucFinish() {
        mPresenter.refreshUserInfo();
        RechargeSucEvent.post();
        // Clearing the task means Back from MainActivity cannot return to this payment screen.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("bottomNavigationSelectItem", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void payFail() {

    }

    /**
     * Returns "1" when Alipay is checked and "2" in every other case, including when neither
     * button is checked.
     */
    public String getPayType() {
        return (rbAlipay.isChecked()) ? "1" : "2";
    }

    /**
     * MAIN thread mode lets the handler touch views and start activities whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(WxPayResultEvent event) {
        if (event != null) {
            // An error code of 0 is the only value treated as success; any other code goes to
            // payFail.
            if (event.getErrorCode() == 0) {
                paySucFinish();
            } else {
                payFail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.unSubscribe();
        EventBus.getDefault().unregister(this);
    }
}
