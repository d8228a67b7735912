/*
 * Pays the reward for one task, optionally taking the account balance first and covering the rest
 * through Alipay or WeChat Pay. The launch methods copy the task id, amount, receiving user and
 * title into the intent, and initData reads them back and creates a red-packet presenter and a
 * chat presenter. The balance switch moves between defaultView, which shows the full amount, and
 * balanceDeductible, which shows what is left after the balance. Tapping pay builds an
 * OrderInfoModel from the same split and pay type and passes it to the presenter. Its callbacks
 * start Alipay or WeChat Pay or finish at once for a balance-only payment, and the WeChat result
 * comes back through EventBus.
 */
package com.evtavik.skbapp.money.view.activity;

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
import com.evtavik.skbapp.chat.bean.ChatDetailModel;
import com.evtavik.skbapp.chat.data.ChatDataSource;
import com.evtavik.skbapp.chat.data.LocalChatDataSource;
import com.evtavik.skbapp.chat.data.RemoteChatDataSource;
import com.evtavik.skbapp.chat.presenter.ChatContract;
import com.evtavik.skbapp.chat.presenter.ChatPresenter;
import com.evtavik.skbapp.redpacket.bean.OrderInfoModel;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.user.bean.MyMoneyOrderInfoModel;
import com.evtavik.skbapp.user.event.RefreshMoneyListEvent;
import com.evtavik.skbapp.user.view.activity.MeHelpActivity;
import com.evtavik.skbapp.user.view.fragment.MyOrderInfoRecordFragment;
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
 * 悬赏金支付页面
 */

public class MoneyPayActivity extends PayBaseActivity {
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
    private RedPacketContract.Presenter mPresenter;
    private String taskId;
    /**
     * Amount owed for the task; it stays 0 when the intent lacks it.
     */
    private double taskMoney;
    private ChatContract.Presenter chatPresenter;
    private String acceptUid;
    private String title;
    public static final String TASK_ID = MoneyPayActivity.class.getSimpleName() + "task_id";
    public static final String TASK_MONEY = MoneyPayActivity.class.getSimpleName() + "task_money";
    public static final String TASK_ACCEPT_UID = MoneyPayActivity.class.getSimpleName() + "task_accept_uid";
    public static final String TASK_TITLE = MoneyPayActivity.class.getSimpleName() + "task_title";

    /**
     * Both launch methods fill the same four extras. This one reads the task from chat data; the
     * next reads it from an order record and turns its numeric id into a string.
     */
    public static void launch(Context context, ChatDetailModel.DataSetBean.TableBean.TasklistBean task) {
        Intent intent = new Intent(context, MoneyPayActivity.class);
        intent.putExtra(TASK_ID, task.getF_b());
        intent.putExtra(TASK_MONEY, task.getS_mony());
        intent.putExtra(TASK_ACCEPT_UID, task.getF_fid());
        intent.putExtra(TASK_TITLE, task.getS_name());
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    public static void launch(Context context, MyMoneyOrderInfoModel.DataSetBean.OrderInfoBean task) {
        Intent intent = new Intent(context, MoneyPayActivity.class);
        intent.putExtra(TASK_ID, String.valueOf(task.getId()));
        intent.putExtra(TASK_MONEY, task.getS_mony());
        intent.putExtra(TASK_ACCEPT_UID, task.getS_yid());
        intent.putExtra(TASK_TITLE, task.getS_name());
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEventTreadMain receives WeChat
        // results only while this screen exists.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            taskId = getIntent().getStringExtra(TASK_ID);
            taskMoney = getIntent().getDoubleExtra(TASK_MONEY, 0);
            acceptUid = getIntent().getStringExtra(TASK_ACCEPT_UID);
            title = getIntent().getStringExtra(TASK_TITLE);
        }
        new RedPacketPresenter(mView, new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()), new LocalRedPacketDataSource(getContext())));
        new ChatPresenter(chatView, new ChatDataSource(getContext(), new RemoteChatDataSource(), new LocalChatDataSource()));
    }

    @Override
    public void initView() {
        defaultView();
        // The balance string is parsed directly here, so it must be numeric. A positive balance
        // turns the balance option on at start and shows the reduced amount.
        if (Double.valueOf(AccountUtils.getInstance().getBalance()) > 0) {
            sbUseBalance.setChecked(true);
            balanceDeductible();
        }
        RxView.clicks(tvPay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    createOrderInfo();
                });
        // Turning the switch off restores the full amount through defaultView, which also shows
        // the pay-type choice again.
        sbUseBalance.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                balanceDeductible();
            } else {
                defaultView();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_red_packet_pay;
    }

    /**
     * Resets every amount to the full taskMoney. With no balance, the switch is disabled and the
     * balance texts are hidden (INVISIBLE keeps their space). Otherwise the deductible text shows
     * the smaller of taskMoney and the balance: with taskMoney 10 it shows 3.5 for a balance of
     * 3.5, and 10.0 for a balance of 12.
     */
    private void defaultView() {
        AccountUtils accountUtils = AccountUtils.getInstance();
        rgPayType.setVisibility(View.VISIBLE);
        tvMoney.setText(String.valueOf(taskMoney));
        tvOrderMoney.setText(String.valueOf(taskMoney));
        tvOrderInfo.setText(title);
        tvPay.setText(getString(R.string.red_packet_pay_hint, String.valueOf(taskMoney)));
        if (Double.valueOf(accountUtils.getBalance()) <= 0) {
            tvUserMoney.setVisibility(View.INVISIBLE);
            sbUseBalance.setEnabled(false);
            tvMoneyDeductible.setVisibility(View.INVISIBLE);
        } else {
            tvUserMoney.setVisibility(View.VISIBLE);
            tvUserMoney.setText(getString(R.string.yuan, accountUtils.getBalance()));
            tvMoneyDeductible.setText(fullDeductible(accountUtils.getBalance()) ?
                    getString(R.string.red_packet_money_deductible, String.valueOf(taskMoney)) :
                    getString(R.string.red_packet_money_deductible, accountUtils.getBalance()));
            tvMoneyDeductible.setVisibility(View.VISIBLE);
            sbUseBalance.setEnabled(true);
        }
    }

    /**
     * When the balance covers the whole amount, nothing is left to pay, so the pay-type group is
     * hidden. Otherwise the remainder is shown and a pay type must still be chosen.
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
     * Remainder after the balance, formatted to two decimals: taskMoney 10 and balance 3.5 give
     * "6.50". Callers reach it only when fullDeductible is false.
     */
    private String getDeductibleMoney(double balance) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(taskMoney - balance);
    }

    /**
     * True when the balance covers taskMoney, an equal balance too. A null or empty balance gives
     * false and is never parsed.
     */
    private boolean fullDeductible(String balance) {
        return !TextUtils.isEmpty(balance) && Double.valueOf(balance) >= taskMoney;
    }

    /**
     * 创建订单
     */
    private void createOrderInfo() {
        // With the switch on, O_mony gets the remainder and O_lmony the part taken from the
        // balance. For taskMoney 10, a balance of 3.5 gives "6.50" and "3.5", and a balance of 12
        // gives "0" and "10.0". With the switch off they are "10.0" and "0".
        String balance = AccountUtils.getInstance().getBalance();
        OrderInfoModel model = new OrderInfoModel();
        model.setP_type(acceptUid);
        model.setU_id(AccountUtils.getInstance().getUserId());
        model.setU_fig("3");
        model.setO_play(getPayType());
        model.setP_id(String.valueOf(taskId));
        if (sbUseBalance.isChecked()) {
            model.setO_mony(fullDeductible(balance) ? "0" : getDeductibleMoney(Double.valueOf(balance)));
            model.setO_lmony(fullDeductible(balance) ? String.valueOf(taskMoney) : balance);
        } else {
            model.setO_mony(String.valueOf(taskMoney));
            model.setO_lmony("0");
        }
        model.setTotal_mony();
        mPresenter.createOrder(model);
    }

    /**
     * Shared by the balance-only callback and a successful WeChat result. It posts the money-list
     * refresh event, closes this screen with its transition, asks the presenter to refresh user
     * info, and then opens MeHelpActivity on the MY_HELP_CODE page.
     */
    @Override
    public void paySucFinish() {
        RefreshMoneyListEvent.post();
        finishAfterTransition();
        mPresenter.refreshUserInfo();
        MeHelpActivity.launch(getContext(), MyOrderInfoRecordFragment.MY_HELP_CODE);
    }

    /**
     * A failed WeChat result leaves the screen as it is, with the pay button still active.
     */
    @Override
    public void payFail() {

    }

    /**
     * Codes as mapped here: balance on and covering everything gives "3"; balance on with a
     * remainder gives "4" for Alipay and "5" otherwise; balance off gives "1" for Alipay and "2"
     * otherwise. Any case where Alipay is not checked takes the WeChat code.
     */
    public String getPayType() {
        return sbUseBalance.isChecked() ? (fullDeductible(AccountUtils.getInstance().getBalance()) ?
                "3" : (rbAlipay.isChecked() ? "4" : "5")) : (rbAlipay.isChecked() ? "1" : "2");
    }

    /**
     * Receives order results; each create...Finish callback matches one pay route.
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
            // Hands the message from the server response to initAlipay, together with this
            // activity.
            initAlipay(MoneyPayActivity.this, data.getMessage());
        }

        @Override
        public void createWxOrderFinish(WxPayModel data) {
            initWxPay(data.getMessage());
        }

        @Override
        public void createBalancePayFinish(BaseModel data) {
            paySucFinish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (chatPresenter != null) {
            chatPresenter.unSubscribe();
        }
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(WxPayResultEvent event) {
        if (event != null) {
            // An error code of 0 counts as success; any other code goes to payFail.
            if (event.getErrorCode() == 0) {
                paySucFinish();
            } else {
                payFail();
            }
        }
    }

    /**
     * Chat callbacks, kept in chatPresenter through setPresenter; agreeFinish closes the screen.
     */
    private ChatContract.View chatView = new ChatContract.SimpleView() {
        @Override
        public void setPresenter(ChatContract.Presenter presenter) {
            chatPresenter = presenter;
        }

        @Override
        public void showLoading(boolean isLoading) {

        }

        @Override
        public void onError(String msg) {
            ToastUtils.showToast(getContext(), msg);
        }

        @Override
        public void agreeFinish(BaseModel data) {
            finishAfterTransition();
        }

    };
}
