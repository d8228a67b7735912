/*
 * Login screen that signs a user in through WeChat and sends WeChat users without a bound phone on
 * to phone binding. On start it wires a RegisterPresenter to the registerView callbacks, then
 * requests banner ads and the city list. The ads fill the banner, and the city list is cached as
 * JSON. Tapping the WeChat button runs the share SDK's platform-info request, whose success
 * callback keeps the returned profile in wxModel and asks the presenter to authorize it. The
 * authorization result either opens VerificationPhoneActivity with that profile, or stores the
 * account settings and restarts into MainActivity as a fresh task.
 */
package com.evtavik.skbapp.register.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evtavik.skbapp.BuildConfig;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.WebActivity;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.redpacket.view.activity.MainActivity;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;
import com.evtavik.skbapp.register.bean.WxInfoModel;
import com.evtavik.skbapp.register.data.LocalRegisterDataSource;
import com.evtavik.skbapp.register.data.RegisterDataSource;
import com.evtavik.skbapp.register.data.RemoteRegisterDataSource;
import com.evtavik.skbapp.register.presenter.RegisterContract;
import com.evtavik.skbapp.register.presenter.RegisterPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.FileUtils;
import com.evtavik.skbapp.util.GlideImageLoader;
import com.evtavik.skbapp.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    private Context mContext;
    /**
     * Null until the presenter registers itself through registerView.setPresenter; onDestroy
     * checks for that before unsubscribing.
     */
    RegisterContract.Presenter mPresenter;
    @BindView(R.id.banner)
    Banner mBanner;
    private WxInfoModel wxModel;
    /**
     * Server message that marks a WeChat account with no bound phone; authorizationSuc compares
     * against it.
     */
    private final String NO_BIND_TAG = "nextregpage";
    private final String agreementUrl = BuildConfig.SERVER_URL + "api/license.aspx";
    private final String adFlag="1";
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.actiivty_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = getContext();
        mBanner = findViewById(R.id.banner);
        // The new presenter is not kept here; it hands itself back through
        // registerView.setPresenter, which is what makes mPresenter usable on the next lines.
        new RegisterPresenter(registerView, new RegisterDataSource(new RemoteRegisterDataSource(this), new LocalRegisterDataSource(this)));
        mPresenter.getAdInfo("",adFlag);
        mPresenter.getCityInfoNo();
    }

    @Override
    public void initView() {
        tvAgreement.setText(Html.fromHtml(getString(R.string.register_agreement)));
    }

    @OnClick({R.id.tv_wx, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wx:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_agreement:
                WebActivity.launch(getContext(), agreementUrl);
                break;
        }
    }
    //微信登陆监听
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Must run before the authorization request, because authorizationSuc reads wxModel
            // when the account turns out to be unbound.
            initWxData(data);
            // The false flag and empty phone differ from RegisterActivity's call, which passes
            // true and the verified mobile once the SMS code has been checked.
            mPresenter.requestAuthorization(data, false, "");
            Log.d("Main_Wx", data.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("Main_Fail", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    //初始化微信授权返回的key值
    private void initWxData(Map<String, String> data) {
        // Maps the SDK's openid, unionid, name and iconurl keys onto the profile handed to phone
        // binding; RegisterActivity later rebuilds a map with these same keys from it.
        wxModel = new WxInfoModel();
        wxModel.setOpenid(data.get("openid"));
        wxModel.setU_nuid(data.get("unionid"));
        wxModel.setU_meiming(data.get("name"));
        wxModel.setU_touxiang(data.get("iconurl"));
    }

    public RegisterContract.View registerView = new RegisterContract.SimpleView() {

        @Override
        public void onError(String message) {
            ToastUtils.showToast(LoginActivity.this, message);
        }

        @Override
        public void authorizationSuc(UserInfoModel userInfoModel) {
            // Only an exact match on NO_BIND_TAG leads to phone binding; any other message is
            // handled as an already bound account.
            if (userInfoModel.getMessage().equals(NO_BIND_TAG)) {
                //跳转输入手机号界面
                VerificationPhoneActivity.launch(LoginActivity.this, wxModel);
            } else {
                //已绑定手机号，用户权限更新
                userInfoModel.getDataSet().getTable().get(0).initSetting(AccountUtils.getInstance());
                //跳转至重新启动页面
                Intent intent = new Intent(getContext(), MainActivity.class);
                // Clearing the task removes this login screen and everything beneath it, so Back
                // from MainActivity does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        @Override
        public void getAdInfoSuc(AdModel adModel) {
            // A null model leaves the banner unstarted.
            if (adModel != null) {
                mBanner.setImages(adModel.getDataSet().getImages());
                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.start();
            }
        }

        @Override
        public void showLoading(boolean isShow) {
            if (isShow) {
                showProLoading();
            } else {
                hideProLoading();
            }
        }

        // Stores the whole city list as JSON in a private file named city_data.
        @Override
        public void getCityInfoNoSuc(CityInfoModel cityInfo) {
            //缓存城市信息
            FileUtils.setCache(new Gson().toJson(cityInfo),getContext(), "city_data",Context.MODE_PRIVATE);
        }

        @Override
        public void setPresenter(RegisterContract.Presenter presenter) {
            mPresenter = presenter;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the screen goes away; skipped if the
        // presenter never registered.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
