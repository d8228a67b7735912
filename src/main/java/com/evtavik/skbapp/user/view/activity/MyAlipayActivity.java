/*
 * Lets the user bind an Alipay account. The name field is locked to the stored real name when one
 * exists. Pressing commit either opens real-name verification, if no real name is stored, or
 * passes the user id, name and typed account to the presenter. On setAlipayAccountFinish the
 * account kept from that press is posted in an UpdateAlipayAccountEvent and the screen closes with
 * its exit transition. Presenter errors are shown as toasts.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.money.view.activity.RealNameVerifyActivity;
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.event.UpdateAlipayAccountEvent;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.concurrent.TimeUnit;

/**
 * @Description 我的支付宝
 */
public class MyAlipayActivity extends BaseActivity {

    private UserContract.Presenter mPresenter;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.set_card_number)
    SuperEditText setCardNumber;
    @BindView(R.id.set_name)
    SuperEditText setName;

    /**
     * Copied from the input at commit time, so the success callback posts the value that was
     * actually sent even if the field changed while the request ran.
     */
    private String account;

    public static void launch(Context context) {
        Intent starter = new Intent(context, MyAlipayActivity.class);
        // The cast means launch needs an Activity context; any other Context throws
        // ClassCastException.
        context.startActivity(starter, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    private UserContract.View mView = new UserContract.SimpeView() {
        @Override
        public void setPresenter(UserContract.Presenter presenter) {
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

        @Override
        public void setAlipayAccountFinish(BaseModel model) {
            // Posts the account stored by the last commit press, not the text now in the field,
            // and only then finishes.
            UpdateAlipayAccountEvent.post(account);
            finishAfterTransition();
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // Unlike the invitation screen, no request starts here; the first call to the presenter
        // happens on commit.
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
    }

    @Override
    public void initView() {
        setTitle("我的支付宝");
        if (!TextUtils.isEmpty(AccountUtils.getInstance().getRealName())) {
            // lock is only called with a non-empty stored real name; otherwise the name field
            // keeps whatever state the layout gives it.
            setName.lock(AccountUtils.getInstance().getRealName());
        }
        // throttleFirst(1, SECONDS) lets the first click through and drops any further clicks for
        // one second, so a double tap sends one request.
        RxView.clicks(rbCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The real name is read again on every click rather than cached, so a name stored
            // after verification is picked up on the next press.
            if (TextUtils.isEmpty(AccountUtils.getInstance().getRealName())) {
                RealNameVerifyActivity.launch(getContext());
            } else {
                account = setCardNumber.getText();
                mPresenter.setAlipayAccount(AccountUtils.getInstance().getUserId(),
                        setName.getText(),
                        account);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_alipay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
