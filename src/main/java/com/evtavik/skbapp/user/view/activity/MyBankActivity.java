/*
 * Lets the user bind a bank card. The holder field is locked to the stored real name, and commit
 * sends the user id, bank name, card number and holder name to the presenter. Bank name and card
 * number are copied into fields at that moment. setBankAccountFinish posts them in an
 * UpdateBankEvent and then closes with the exit transition. Presenter errors are shown as toasts.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.event.UpdateBankEvent;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.concurrent.TimeUnit;

/**
 * @Description 我的银行卡
 */
public class MyBankActivity extends BaseActivity {

    private UserContract.Presenter mPresenter;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.set_bank_name)
    SuperEditText setBankName;
    @BindView(R.id.set_card_number)
    SuperEditText setCardNumber;
    @BindView(R.id.set_name)
    SuperEditText setName;

    /**
     * Set on each commit press and read by setBankAccountFinish, so the event reports what was
     * submitted, not what the inputs hold later.
     */
    private String bankName;
    private String bankCard;

    public static void launch(Context context) {
        Intent starter = new Intent(context, MyBankActivity.class);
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
        public void setBankAccountFinish(BaseModel model) {
            UpdateBankEvent.post(bankName, bankCard);
            // The post comes before finishAfterTransition, so the event is sent before this screen
            // starts closing.
            finishAfterTransition();
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
    }

    @Override
    public void initView() {
        setTitle("我的银行卡");
        // The real name is passed to lock whatever it holds; unlike MyAlipayActivity there is no
        // empty check and no redirect to verification.
        setName.lock(AccountUtils.getInstance().getRealName());
        // Clicks within one second of an accepted click are dropped, so a double tap submits once.
        RxView.clicks(rbCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            bankName = setBankName.getText();
            bankCard = setCardNumber.getText();
            // Here the holder name comes last, after the card number, whereas the Alipay call
            // passes the name before the account.
            mPresenter.setBankAccount(AccountUtils.getInstance().getUserId(),
                    bankName,
                    bankCard,
                    setName.getText());
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
