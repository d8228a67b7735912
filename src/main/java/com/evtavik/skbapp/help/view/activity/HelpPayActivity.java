/*
 * Takes payment for pinning a help post, whose price is its pin days times 10. The order info
 * arrives from launch as a Parcelable inside a Bundle. A switch applies the user's account
 * balance. When the balance covers the price, the order is built as balance-only and the
 * pay-method radio group is hidden; otherwise the balance is subtracted and the rest goes to
 * Alipay or WeChat. Tapping pay builds an OrderInfoModel for the presenter, whose callbacks start
 * the chosen payment. The WeChat result returns as an EventBus event, and balance or WeChat
 * success ends in a user-info refresh.
 */
package com.evtavik.skbapp.help.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.alipay.AliPayOrderInfo;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.PayBaseActivity;
import com.evtavik.skbapp.help.bean.PostHelpModel;
import com.evtavik.skbapp.help.bean.PostHelpPayOrderInfo;
import com.evtavik.skbapp.redpacket.bean.OrderInfoModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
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

public class HelpPayActivity extends PayBaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.sb_use_balance)
    SwitchButton sbUseBalance;
    @BindView(R.id.tv_money_deductible)
    TextView tvMoneyDeductible;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.tv_surplus_time)
    TextView tvSurplusTime;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_user_money_hint)
    TextView tvUserMoneyHint;
    @BindView(R.id.tv_order_hint)
    TextView tvOrderHint;
    @BindView(R.id.tv_order_money_hint)
    TextView tvOrderMoneyHint;
    @BindView(R.id.tv_money_hint)
    TextView tvMoneyHint;
    @BindView(R.id.iv_balance_icon)
    ImageView ivBalanceIcon;
    @BindView(R.id.tv_order_info_hint)
    TextView tvOrderInfoHint;
    /**
     * Read in initData; every price shown or sent is getS_topdays() * 10, so 3 days gives 30.
     */
    private PostHelpPayOrderInfo.DataSetBean.HelpOrderInfo helpOrderInfo;
    private RedPacketContract.Presenter mPresenter;

    /**
     * The Parcelable goes into a nested Bundle stored under this class's simple name, and initData
     * reads it back with the same two keys. The context must be an Activity because of the cast.
     */
    public static void launch(Context context, PostHelpPayOrderInfo.DataSetBean.HelpOrderInfo helpOrderInfo) {
        Intent intent = new Intent(context, HelpPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PostHelpModel.POST_HELP_TAG, helpOrderInfo);
        intent.putExtra(HelpPayActivity.class.getSimpleName(), bundle);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so WeChat results reach onEventTreadMain
        // only while the activity lives.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // getBundleExtra returns null if the activity was started without launch, and the
            // getParcelable call then throws.
            helpOrderInfo = getIntent().getBundleExtra(HelpPayActivity.class.getSimpleName()).getParcelable(PostHelpModel.POST_HELP_TAG);
        }
        // mPresenter is assigned only through mView.setPresenter.
        new RedPacketPresenter(mView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()),
                new LocalRedPacketDataSource(getContext())));

    }

    @Override
    public void initView() {
        defaultView();
        // The switch is checked before its listener is attached, so balanceDeductible must be
        // called directly here. Double.valueOf throws if the balance string is null or not a
        // number.
        if (Double.valueOf(AccountUtils.getInstance().getBalance()) > 0.00) {
            sbUseBalance.setChecked(true);
            balanceDeductible();
        }

        RxView.clicks(tvPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> createOrderInfo());

        // Turning the switch off returns to the full price through defaultView.
        sbUseBalance.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                balanceDeductible();
            } else {
                defaultView();
            }
        });
    }

    /**
     * Shows the full price and the pay-method group. With no positive balance, the switch is
     * disabled and the balance texts are hidden. Otherwise the deductible text shows the smaller
     * of balance and price: a balance of 12.5 against 30 shows 12.5, and a balance of 40 shows 30.
     */
    private void defaultView() {
        AccountUtils account = AccountUtils.getInstance();
        rgPayType.setVisibility(View.VISIBLE);
        tvOrderInfo.setText("帮圈置顶");
        tvMoney.setText(String.valueOf(helpOrderInfo.getS_topdays() * 10));
        tvOrderMoney.setText(String.valueOf(helpOrderInfo.getS_topdays() * 10));
        tvPay.setText(getString(R.string.red_packet_pay_hint, String.valueOf(helpOrderInfo.getS_topdays() * 10)));
        if (Double.valueOf(account.getBalance()) <= 0.00) {
            tvUserMoney.setVisibility(View.INVISIBLE);
            sbUseBalance.setEnabled(false);
            tvMoneyDeductible.setVisibility(View.INVISIBLE);
        } else {
            tvUserMoney.setVisibility(View.VISIBLE);
            tvUserMoney.setText(getString(R.string.yuan, account.getBalance()));
            tvMoneyDeductible.setText(fullDeductible(account.getBalance()) ? getString(R.string.red_packet_money_deductible, String.valueOf(helpOrderInfo.getS_topdays() * 10)) :
                    getString(R.string.red_packet_money_deductible, account.getBalance()));
            tvMoneyDeductible.setVisibility(View.VISIBLE);
            sbUseBalance.setEnabled(true);
        }
    }

    /**
     * A balance of 40 against a price of 30 shows 0 to pay and hides the pay methods; a balance of
     * 12.5 shows 17.50 and keeps them.
     */
    private void balanceDeductible() {
        double deduction = Double.valueOf(AccountUtils.getInstance().getBalance());
        if (fullDeductible(AccountUtils.getInstance().getBalance())) {
            tvPay.setText(getString(R.string.red_packet_pay_hint, "0"));
            tvMoney.setText("0.00");
            rgPayType.setVisibility(View.INVISIBLE);
        } else {
            tvPay.setText(getString(R.string.red_packet_pay_hint, getDeductibleMoney(deduction)));
            tvMoney.setText(getDeductibleMoney(deduction));
            rgPayType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns price minus balance with two decimals, so 30 - 12.5 gives "17.50". Callers check
     * fullDeductible first, so here the balance is below the price.
     */
    private String getDeductibleMoney(double userMoney) {
        DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
        return df.format((helpOrderInfo.getS_topdays() * 10) - userMoney);
    }

    /**
     * A balance equal to or above the price is full: a balance of 30 against a price of 30 pays
     * from the balance alone.
     */
    private boolean fullDeductible(String userMoney) {
        // A null or empty string returns false without being parsed.
        if (!TextUtils.isEmpty(userMoney) && Double.valueOf(userMoney) >= (helpOrderInfo.getS_topdays() * 10)) {
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_red_packet_pay;
    }

    private RedPacketContract.View mView = new RedPacketContract.SimpleView() {
        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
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
        public void onError(String errorMsg) {
            ToastUtils.showToast(getContext(), errorMsg);
        }

        @Override
        public void createAliPayOrderFinish(AliPayOrderInfo model) {
            initAlipay(HelpPayActivity.this, model.getMessage());
        }

        @Override
        public void createWxOrderFinish(WxPayModel model) {
            initWxPay(model.getMessage());
        }

        @Override
        public void createBalancePayFinish(BaseModel model) {
            paySucFinish();
        }
    };

    /**
     * With the switch on, O_mony gets the remainder and O_lmony the balance share. A balance of
     * 12.5 against 30 gives "17.50" and "12.5", and a balance of 40 gives "0" and "30". With the
     * switch off, O_mony is the full price and O_lmony is "0".
     */
    private void createOrderInfo() {
        String userMoney = AccountUtils.getInstance().getBalance();
        OrderInfoModel model = new OrderInfoModel();
        model.setU_id(AccountUtils.getInstance().getUserId());
        model.setU_fig("5");
        model.setO_play(getPayType());
        model.setP_id(String.valueOf(helpOrderInfo.getId()));
        if (sbUseBalance.isChecked()) {
            model.setO_mony(fullDeductible(userMoney) ? "0" : getDeductibleMoney(Double.valueOf(userMoney)));
            model.setO_lmony(fullDeductible(userMoney) ? String.valueOf(helpOrderInfo.getS_topdays() * 10) : userMoney);
        } else {
            model.setO_mony(String.valueOf(helpOrderInfo.getS_topdays() * 10));
            model.setO_lmony("0");
        }
        model.setTotal_mony();
        mPresenter.createOrder(model);

    }

    /**
     * Called from the balance-payment callback and from a WeChat result with code 0; it asks the
     * presenter to refresh the user's info.
     */
    @Override
    public void paySucFinish() {
        mPresenter.refreshUserInfo();
    }

    @Override
    public void payFail() {

    }

    /**
     * Runs on the main thread. Error code 0 counts as success and any other code as failure; a
     * null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(WxPayResultEvent event) {
        if (event != null)
            switch (event.getErrorCode()) {
                case 0:
                    paySucFinish();
                    break;
                default:
                    payFail();
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.unSubscribe();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the switch on, returns "3" when the balance covers the price, or else "4" for Alipay
     * and "5" otherwise. With the switch off, returns "1" for Alipay and "2" otherwise.
     */
    public String getPayType() {
        return sbUseBalance.isChecked() ? (fullDeductible(AccountUtils.getInstance().getBalance()) ?
                "3" : (rbAlipay.isChecked() ? "4" : "5")) :
                (rbAlipay.isChecked() ? "1" : "2");
    }
}
