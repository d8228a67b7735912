/*
 * Second step of WeChat registration, where the user types the SMS code sent to the phone chosen
 * on VerificationPhoneActivity. launch passes the phone, the WeChat profile and the region codes
 * as extras, and initData reads them back and wires a RegisterPresenter through mView. When the
 * code view is filled, the presenter verifies the code. A success status triggers an authorization
 * request carrying the profile, region codes and phone, and a successful authorization stores the
 * account settings and restarts into MainActivity. A 60-second countdown gates resending the code.
 */
package com.evtavik.skbapp.register.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jyn.vcview.VerificationCodeView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.AbsRxBasePresenter;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.register.bean.WxInfoModel;
import com.evtavik.skbapp.register.data.LocalRegisterDataSource;
import com.evtavik.skbapp.register.data.RegisterDataSource;
import com.evtavik.skbapp.register.data.RemoteRegisterDataSource;
import com.evtavik.skbapp.register.presenter.RegisterContract;
import com.evtavik.skbapp.register.presenter.RegisterPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    /**
     * Extra keys shared by launch and initData; each value written in launch is read back under
     * the same key.
     */
    public static final String MOBILE_TAG = "mobile";
    public static final String WXMODELINFO_TAG = "wxModelInfo";
    public static final String CUR_PROVINCE_TAG = "cur_province_code";
    public static final String CUR_CITY_TAG = "cur_city_code";
    public static final String CUR_AREA_TAG = "cur_area_code";
    String mobile;
    WxInfoModel wxInfoModel;
    RegisterContract.Presenter mPresenter;
    private String curProvinceCode;
    private String curCityCode;
    private String curAreaCode;

    @BindView(R.id.tv_mobile_hint)
    TextView tvMobileHint;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    /**
     * Runs 60 seconds with a tick each second and keeps the resend button disabled meanwhile; for
     * example, 42,500 ms left shows 42, because the integer division drops the remainder.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000 + " 秒后重新发送)");
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("重新获取");
            tvGetCode.setEnabled(true);
        }
    };

    public static void launch(Context context, String mobile, WxInfoModel wxModelInfo, String curProvinceCode, String curCityCode, String curAreaCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(MOBILE_TAG, mobile);
        intent.putExtra(WXMODELINFO_TAG, wxModelInfo);
        intent.putExtra(CUR_PROVINCE_TAG, curProvinceCode);
        intent.putExtra(CUR_CITY_TAG, curCityCode);
        intent.putExtra(CUR_AREA_TAG, curAreaCode);
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context);
        context.startActivity(intent, options.toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read as a Parcelable, matching how launch put the profile in.
        wxInfoModel = getIntent().getParcelableExtra(WXMODELINFO_TAG);
        mobile = getIntent().getStringExtra(MOBILE_TAG);
        curProvinceCode = getIntent().getStringExtra(CUR_PROVINCE_TAG);
        curCityCode = getIntent().getStringExtra(CUR_CITY_TAG);
        curAreaCode = getIntent().getStringExtra(CUR_AREA_TAG);
        // mPresenter is filled by the presenter through mView.setPresenter, not from this
        // expression's result.
        new RegisterPresenter(mView, new RegisterDataSource(new RemoteRegisterDataSource(this), new LocalRegisterDataSource(this)));
    }

    @Override
    public void initView() {
        tvMobileHint.setText(Html.fromHtml(getString(R.string.register_send_code, mobile)));
        // Fires once the code view reports a complete code, sending the mobile and the typed code
        // for checking.
        verificationCodeView.setOnCodeFinishListener((content) -> {
            mPresenter.verifyCode(mobile, content);//验证验证码
        });
        // Counting starts at once because the previous screen opens this one only after a code was
        // sent.
        countDownTimer.start();
        setTitle("填写验证码");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register;
    }

    private RegisterContract.View mView = new RegisterContract.SimpleView() {
        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        @Override
        public void setPresenter(RegisterContract.Presenter presenter) {
            mPresenter = presenter;
        }

        //验证码校验成功回调
        @Override
        public void verifyCodeSuc(BaseModel model) {
            // Any status other than NET_OK stops here with no further request.
            if (model.getStatus() == AbsRxBasePresenter.NET_OK) {
                //授权
                Map<String, String> data = new HashMap<>();
                data.put("openid", wxInfoModel.getOpenid());
                data.put("unionid", wxInfoModel.getU_nuid());
                data.put("name", wxInfoModel.getU_meiming());
                data.put("iconurl", wxInfoModel.getU_touxiang());
                // String.valueOf turns a missing code into the text "null" rather than a null
                // entry.
                data.put("u_citys", String.valueOf(curProvinceCode));
                data.put("u_cityshi", String.valueOf(curCityCode));
                data.put("u_city", String.valueOf(curAreaCode));
                // Unlike the login screen's call, this one passes true and the verified mobile
                // along with the profile.
                mPresenter.requestAuthorization(data, true, mobile);
            }
        }

        @Override
        public void authorizationSuc(UserInfoModel userInfoModel) {
            // Only the first row of the returned table is applied to the account settings.
            userInfoModel.getDataSet().getTable().get(0).initSetting(AccountUtils.getInstance());
            //跳转至重新启动页面
            Intent intent = new Intent(getContext(), MainActivity.class);
            // Clears the whole registration stack so MainActivity becomes the task's only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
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

    @OnClick({R.id.tv_getCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // A resend both requests a new code and restarts the countdown, which disables the
                // button again on its next tick.
                mPresenter.sendMobileCode(mobile);
                countDownTimer.start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // Cancelling stops ticks from writing to tvGetCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
