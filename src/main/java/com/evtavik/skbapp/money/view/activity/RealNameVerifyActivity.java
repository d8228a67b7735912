/*
 * Collects an ID card number and a name, sends them for real-name verification, and on success
 * swaps the form for a success panel. Two presenters work side by side: MoneyPresenter performs
 * the verification and reports through mView, then RedPacketPresenter is asked through
 * refreshUserView to reload the user's info. Both presenter fields are filled only through
 * setPresenter when the presenters are built in initData. The submit button is dimmed and disabled
 * while either field is empty after trimming.
 */
package com.evtavik.skbapp.money.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.money.bean.RealNameModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.redpacket.data.LocalRedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RedPacketDataSource;
import com.evtavik.skbapp.redpacket.data.RemoteRedPacketDataSource;
import com.evtavik.skbapp.redpacket.presenter.RedPacketContract;
import com.evtavik.skbapp.redpacket.presenter.RedPacketPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.concurrent.TimeUnit;

public class RealNameVerifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_idcard)
    EditText etIdCard;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.cl_realy)
    ConstraintLayout clRealy;
    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.tv_success_hint)
    TextView tvSuccessHint;
    @BindView(R.id.tv_success1)
    TextView tvSuccess1;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.cl_success)
    ConstraintLayout clSuccess;

    public static void launch(Context context) {
        final Intent intent = new Intent(context, RealNameVerifyActivity.class);
        // The context is cast to Activity for the transition options, so it must be an Activity.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    private MoneyContract.Presenter mPresenter;
    /**
     * Verification callbacks; loading toggles the shared progress loader and errors become a
     * toast.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean pullToRefresh) {
            if (pullToRefresh) showProLoading();
            else hideProLoading();
        }

        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        // On success the title changes, the form container is hidden and the success container
        // shown, then the user info is refreshed, which needs redpacketPresenter to have been set
        // in initData.
        @Override
        public void realyVerifyFinish(RealNameModel realNameModel) {
            setTitle("认证成功");
            clRealy.setVisibility(View.GONE);
            clSuccess.setVisibility(View.VISIBLE);
            redpacketPresenter.refreshUserInfo();
        }
    };

    private RedPacketContract.Presenter redpacketPresenter;
    /**
     * Handles loading and errors for the user-info refresh with the same loader and toast as the
     * verification view.
     */
    private RedPacketContract.View refreshUserView = new RedPacketContract.SimpleView() {
        @Override
        public void setPresenter(RedPacketContract.Presenter presenter) {
            redpacketPresenter = presenter;
        }

        @Override
        public void showLoading(boolean pullToRefresh) {
            if (pullToRefresh) showProLoading();
            else hideProLoading();
        }

        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }
    };

    @Override
    public void initData(Bundle bundle) {
        new MoneyPresenter(mView, new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource()));
        // As on the line above, the presenter is not stored here; redpacketPresenter is filled
        // through setPresenter.
        new RedPacketPresenter(refreshUserView,new RedPacketDataSource(new RemoteRedPacketDataSource(getContext()),new LocalRedPacketDataSource(getContext())));
    }

    @Override
    public void initView() {
        setTitle("实名认证");
        // The hint resource is formatted with the stored mobile number and parsed as HTML, so
        // markup in the string is rendered.
        tvHint.setText(Html.fromHtml(getString(R.string.realy_verify_hint, AccountUtils.getInstance().getMobile())));
        // throttleFirst passes only the first tap in each one-second window, so a double tap
        // finishes the screen once.
        RxView.clicks(tvOk).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finishAfterTransition();
        });
        // The fields are checked again on tap because the watchers run only after a text change;
        // before any typing, the button's enabled state comes from the layout. The same throttle
        // keeps a double tap from sending two requests.
        RxView.clicks(tvVerify).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (verify()) {
                ToastUtils.showToast(getContext(), "请输入完整信息哟~");
            } else {
                // Sends the stored user id and mobile together with the trimmed ID number and
                // name, in that order.
                mPresenter.realyVerify(
                        AccountUtils.getInstance().getUserId(),
                        AccountUtils.getInstance().getMobile(),
                        etIdCard.getText().toString().trim(),
                        etName.getText().toString().trim());
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: an ID number entered and a name of only spaces trims to empty, so
                // verify() is true and the button drops to 0.7 alpha and is disabled; once both
                // have text it is opaque and enabled.
                tvVerify.setAlpha(verify() ? 0.7f : 1);
                tvVerify.setEnabled(!verify());
            }
        });
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name watcher, so editing either field updates the button.
                tvVerify.setAlpha(verify() ? 0.7f : 1);
                tvVerify.setEnabled(!verify());
            }
        });
    }

    // true when either the ID card number or the name is still empty
    private boolean verify() {
        return TextUtils.isEmpty(etIdCard.getText().toString().trim()) || TextUtils.isEmpty(etName.getText().toString().trim());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_realy_name_verify;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter!=null)
            mPresenter.unSubscribe();
        // Each presenter is unsubscribed only if it was set, so a screen closed before its
        // presenters were built does not crash.
        if (redpacketPresenter!=null){
            redpacketPresenter.unSubscribe();
        }
    }
}
