/*
 * Lets the user change their nickname. initView fills the edit field with the stored user name,
 * and a throttled commit tap either prompts for input or sends the user id and new name to the
 * user presenter. The presenter answers through mView; on success the saved name is broadcast with
 * UpdateNameEvent and the screen closes with its exit transition. The name field carries the
 * submitted value from the click handler to that callback.
 */
package com.evtavik.skbapp.user.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.user.custom.SuperEditText;
import com.evtavik.skbapp.user.data.LocalUserDataSource;
import com.evtavik.skbapp.user.data.RemoteUserDataSource;
import com.evtavik.skbapp.user.data.UserDataSource;
import com.evtavik.skbapp.user.event.UpdateNameEvent;
import com.evtavik.skbapp.user.presenter.UserContract;
import com.evtavik.skbapp.user.presenter.UserPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.concurrent.TimeUnit;

/**
 * 修改名称界面
 */
public class SettingNameActivity extends BaseActivity {

    @BindView(R.id.super_et)
    SuperEditText superEt;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;

    private UserContract.Presenter mPresenter;
    /**
     * Maps presenter callbacks onto this screen; loading drives the base-class spinner and errors
     * show as toasts.
     */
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
        public void updateNameFinish(BaseModel model) {
            // Uses the name captured at the last commit tap; since the tap handler only calls the
            // presenter with a non-empty name, this check normally passes.
            if (!TextUtils.isEmpty(name)) {
                UpdateNameEvent.post(name);
                finishAfterTransition();
            }
        }
    };

    /**
     * Written on each commit tap and read when the update finishes, so a later tap overwrites the
     * value an earlier request will report.
     */
    private String name;

    /**
     * The context is cast to Activity for the transition bundle, so callers must pass an Activity.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, SettingNameActivity.class);

        context.startActivity(i, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not stored here; mPresenter is filled only through mView.setPresenter.
        new UserPresenter(mView, new UserDataSource(new RemoteUserDataSource(getContext()), new LocalUserDataSource()));
    }

    @Override
    public void initView() {
        setTitle("设置昵称");

        superEt.getEditText().setText(AccountUtils.getInstance().getUserName());

        RxView.clicks(rbCommit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Read from the custom edit control at tap time, so edits made after an
                    // earlier tap are included.
                    name = superEt.getText();

                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(getContext(), "请输入昵称~");
                    } else {
                        mPresenter.updateName(AccountUtils.getInstance().getUserId(), name);
                    }
                });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_set_name;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where setPresenter was never called.
        if (mPresenter != null) mPresenter.unSubscribe();
    }
}
