/*
 * Shows the cached account balance and links to the cash-out, balance history and recharge
 * screens. The balance is read from AccountUtils when the view is built and again on each
 * RefreshUserInfoEvent. This activity receives those events through EventBus between initData and
 * onDestroy. It makes no request itself, so the figure changes only when something else posts that
 * event.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.redpacket.event.RefreshUserInfoEvent;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 我的余额
 */
public class MyBalanceActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_balance)
    ImageView ivBalance;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_hint)
    TextView tvBalanceHint;
    @BindView(R.id.rb_recharge)
    RoundButton rbRecharge;
    @BindView(R.id.tv_balance_record)
    TextView tvBalanceRecord;
    @BindView(R.id.tv_cash)
    TextView tvCash;

    public static void launch(Context context) {
        Intent starter = new Intent(context, MyBalanceActivity.class);
        context.startActivity(starter, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; EventBus accepts the registration because
        // onEventTreadMain is a @Subscribe method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setTitle("我的余额");
        tvBalance.setText(AccountUtils.getInstance().getBalance());

        // Each of the three links passes the first tap and ignores repeat taps for one second, so
        // one tap opens one screen.
        RxView.clicks(tvCash).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> CashActivity.launch(getContext()));
        RxView.clicks(tvBalanceRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> BalanceRecordListActivity.launch(getContext()));
        RxView.clicks(rbRecharge).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> RechargeActivity.launch(getContext()));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTreadMain(RefreshUserInfoEvent event) {
        tvBalance.setText(AccountUtils.getInstance().getBalance());
    }
}
