/*
 * Shows the price of the red packet passed in the launch intent and builds the payment order for
 * it. initView decides whether the balance is used: defaultView shows the full price with the
 * Alipay/WeChat choice, and balanceDeductible shows what remains after the balance.
 * createOrderInfo splits the amount between the balance and the outside payment and gives the
 * order to the presenter. Results come back through mView, and a WeChat result comes back as an
 * EventBus event; success refreshes the map, reloads the user info and brings MainActivity back.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.PayBaseActivity;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.bean.MapRedPacketListModel;
import com.evtavik.skbapp.redpacket.bean.OrderInfoModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.event.RefreshMapRedPacketEvent;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.wxapi.WxPayModel;
import com.evtavik.skbapp.wxapi.WxPayResultEvent;
import com.suke.widget.SwitchButton;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包支付页面: pays for a red packet just created, with the balance, Alipay or WeChat.
 */
public class SendRedPacketPayActivity extends PayBaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.sb_use_balance)
    SwitchButton sbUseBalance;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.tv_money_deductible)
    TextView tvMoneyDeductible;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Intent extra key under which launch stores the Parcelable packet and initData reads it back.
     */
    public static final String RED_PACKET_TAG = SendRedPacketPayActivity.class.getSimpleName() + "red_packet";
    private RedPacketContract.Presenter mPresenter;
    private MapRedPacketListModel.DataSetBean.RedPacketBean redPacketBean;
    /**
     * The packet's amount, read once in initData; every label, the balance split and the order
     * amounts are computed from it.
     */
    private double money;

    public static void launch(Context context, MapRedPacketListModel.DataSetBean.RedPacketBean redPacketBean) {
        Intent intent = new Intent(context, SendRedPacketPayActivity.class);
        intent.putExtra(RED_PACKET_TAG, redPacketBean);
        // The context is cast to Activity for the transition bundle, so launch must be called with
        // an Activity.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_red_packet_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the WeChat result reaches
        // onEventTreadMain only while the screen is registered.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            redPacketBean = getIntent().getParcelableExtra(RED_PACKET_TAG);
        }
        money = redPacketBean.getF_mony();
        // mView is a field initializer, so it already exists here; mPresenter is set only when the
        // presenter calls mView.setPresenter.
        new RedPacketPresenter(mView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
    }

    @Override
    public void initView() {
        // The switch is checked before its listener is attached, so balanceDeductible is called
        // here explicitly.
        defaultView();
        // A positive balance turns the switch on by default; with zero or less, defaultView has
        // already disabled the switch.
        if (Double.valueOf(AccountUtils.getInstance().getBalance()) > 0) {
            sbUseBalance.setChecked(true);
            balanceDeductible();
        }
        // throttleFirst drops taps within one second of the last accepted one, so a quick double
        // tap creates one order, not two.
        RxView.clicks(tvPay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> createOrderInfo());
        sbUseBalance.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                balanceDeductible();
            } else {
                defaultView();
            }
        });
    }

    /**
     * Resets the screen to paying the full amount outside, as when the switch is off, and enables
     * the switch only for a positive balance.
     */
    private void defaultView() {
        AccountUtils accountUtils = AccountUtils.getInstance();
        rgPayType.setVisibility(View.VISIBLE);
        tvMoney.setText(String.valueOf(money));
        tvOrderMoney.setText(String.valueOf(money));
        tvOrderInfo.setText("发红包");
        tvPay.setText(getString(R.string.red_packet_pay_hint, String.valueOf(money)));
        if (Double.valueOf(accountUtils.getBalance()) <= 0) {
            tvUserMoney.setVisibility(View.INVISIBLE);
            sbUseBalance.setEnabled(false);
            tvMoneyDeductible.setVisibility(View.INVISIBLE);
        } else {
            tvUserMoney.setVisibility(View.VISIBLE);
            tvUserMoney.setText(getString(R.string.yuan, accountUtils.getBalance()));
            // The deductible label is capped at the packet amount: with money 10, a balance of "4"
            // shows 4 and a balance of "15" shows 10.0.
            tvMoneyDeductible.setText(fullDeductible(accountUtils.getBalance()) ?
                    getString(R.string.red_packet_money_deductible, String.valueOf(money)) :
                    getString(R.string.red_packet_money_deductible, accountUtils.getBalance()));
            tvMoneyDeductible.setVisibility(View.VISIBLE);
            sbUseBalance.setEnabled(true);
        }
    }

    /**
     * With money 10 and balance 4 it shows 6.00 and keeps the pay type choice. With balance 12
     * nothing is left to pay, so it shows 0 and hides the choice.
     */
    private void balanceDeductible() {
        double balance = Double.valueOf(AccountUtils.getInstance().getBalance());
        if (fullDeductible(AccountUtils.getInstance().getBalance())) {
            tvPay.setText(getString(R.string.red_packet_pay_hint, "0"));
            tvMoney.setText("0.00");
            rgPayType.setVisibility(View.INVISIBLE);
        } else {
            tvPay.setText(getString(R.string.red_packet_pay_hint, getDeductibleMoney(balance)));
            tvMoney.setText(getDeductibleMoney(balance));
            rgPayType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two-decimal difference between the packet and the balance, e.g. 10 and 3.5 give "6.50";
     * callers use it only when the balance does not cover the packet, so the result stays
     * positive.
     */
    private String getDeductibleMoney(double balance) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money - balance);
    }

    /**
     * True when the balance covers the packet's amount, an equal balance too.
     */
    private boolean fullDeductible(String balance) {
        // An empty balance counts as not covering; money 10 with balance "10" gives true.
        return !TextUtils.isEmpty(balance) && Double.valueOf(balance) >= money;
    }

    /**
     * 创建订单: o_mony is paid outside, o_lmony from the balance.
     */
    private void createOrderInfo() {
        String balance = AccountUtils.getInstance().getBalance();
        OrderInfoModel model = new OrderInfoModel();
        model.setU_id(AccountUtils.getInstance().getUserId());
        model.setU_fig(OrderInfoModel.ORDER_SEND_RED_PACKET_TAG);
        model.setO_play(getPayType());
        model.setP_id(String.valueOf(redPacketBean.getId()));
        if (sbUseBalance.isChecked()) {
            model.setO_mony(fullDeductible(balance) ? "0" : getDeductibleMoney(Double.valueOf(balance)));
            model.setO_lmony(fullDeductible(balance) ? String.valueOf(money) : balance);
        } else {
            model.setO_mony(String.valueOf(money));
            model.setO_lmony("0");
        }
        model.setTotal_mony();
        mPresenter.createOrder(model);
    }

    /**
     * Same codes as MoneyPayActivity: 1 Alipay, 2 WeChat, 3 balance, 4 balance+Alipay,
     * 5 balance+WeChat.
     */
    public String getPayType() {
        // Switch on with a covering balance gives "3" whichever radio is checked, because the
        // radio group is hidden then; switch off with Alipay unchecked gives "2".
        return sbUseBalance.isChecked() ? (fullDeductible(AccountUtils.getInstance().getBalance()) ?
                "3" : (rbAlipay.isChecked() ? "4" : "5")) : (rbAlipay.isChecked() ? "1" : "2");
    }

    /**
     * The packet is on the map once paid; the balance is loaded again, then the map shows (getUserInfoFinish).
     */
    @Override
    public void paySucFinish() {
        // Reached from createBalancePayFinish and from a WeChat result event with error code 0.
        RefreshMapRedPacketEvent.post();
        mPresenter.refreshUserInfo();
    }

    /**
     * Empty, so a failed WeChat payment leaves the screen open as it was.
     */
    @Override
    public void payFail() {

    }

    /**
     * Overrides only the SimpleView callbacks this screen needs: the loading dialog, error toasts
     * and each order result.
     */
    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {
        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean isLoading) {
            if (isLoading) {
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
        public void createAliPayOrderFinish(AliPayOrderInfo data) {
            initAlipay(SendRedPacketPayActivity.this, data.getMessage());
        }

        @Override
        public void createWxOrderFinish(WxPayModel data) {
            initWxPay(data.getMessage());
        }

        @Override
        public void createBalancePayFinish(BaseModel data) {
            // A balance-only order needs no outside payment, so its success is final at once.
            paySucFinish();
        }

        @Override
        public void getUserInfoFinish(UserInfoModel userInfoModel) {
            // back to the map: the send form and this screen close
            Intent intent = new Intent(getContext(), MainActivity.class);
            // CLEAR_TOP finishes every activity above an existing MainActivity in the task, and
            // SINGLE_TOP lets that instance receive the intent instead of a new one being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    };

    /**
     * MAIN delivers the event on the UI thread, so the handler can touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(WxPayResultEvent event) {
        // Error code 0 means the WeChat payment succeeded; any other code goes to payFail.
        if (event.getErrorCode() == 0) {
            paySucFinish();
        } else {
            payFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        EventBus.getDefault().unregister(this);
    }
}
