/*
 * Shows a splash screen with an ad image and then opens login. BaseActivity.onCreate calls
 * initData, which builds the presenter, and then initView. initView first shows any image path
 * kept in SharedPreferences with a four-second countdown, then asks the presenter for the
 * launch-page ad. A successful reply saves the first image path for the next launch and shows it
 * now only if no image was kept. The paths that end the splash, the countdown, the skip tap and
 * the early exits, all call gotoLoginOrMainActivity. The timer and the presenter are the shared
 * state released in onDestroy.
 */
package com.evtavik.skbapp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.data.LocalRegisterDataSource;
import com.evtavik.skbapp.register.data.RegisterDataSource;
import com.evtavik.skbapp.register.data.RemoteRegisterDataSource;
import com.evtavik.skbapp.register.presenter.RegisterContract;
import com.evtavik.skbapp.register.presenter.RegisterPresenter;
import com.evtavik.skbapp.register.view.LoginActivity;
import com.evtavik.skbapp.util.NetWorkUtil;
import com.evtavik.skbapp.util.SharedPreferencesUtil;
import com.evtavik.skbapp.util.ToastUtils;

public class SplashActivity extends BaseActivity {

    private final String adFlag="0";//0启动页
    private AdModel adModel;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    /**
     * These are the SharedPreferences file and key that hold the path of the last splash image; an
     * empty value means none has been kept yet.
     */
    private final String spExistBg = "sp_existBg";
    private final String  existBg = "existBg";
    RegisterContract.Presenter mPresenter;
    /**
     * Counts 4000 ms in 1000 ms ticks. The label shows whole seconds by integer division, so 2999
     * ms reads as 2s, and onFinish leaves the splash.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000,1000){
        @Override
        public void onTick(long millisUntilFinished) {
            tvJump.setText("跳过("+millisUntilFinished/1000+"s)");
        }

        @Override
        public void onFinish() {
            tvJump.setText("跳过(0s)");
            gotoLoginOrMainActivity();
        }
    };
    private RegisterContract.View mView = new RegisterContract.SimpleView() {
        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(),message);
            // With no kept image the timer never started, so a failed request moves on here.
            if(TextUtils.isEmpty(SharedPreferencesUtil.getString(SplashActivity.this,spExistBg,existBg))){
                gotoLoginOrMainActivity();
            }
        }

        @Override
        public void setPresenter(RegisterContract.Presenter presenter) {
            mPresenter = presenter;
        }

        // Replies arrive here or in onError after request() has asked for the ad.
        @Override
        public void getAdInfoSuc(AdModel model) {
            adModel = model;
            updateBackGround();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Every exit from the splash comes here: timer end, skip tap, empty ad list, no network or a
     * failed ad request with no kept image.
     * finish() keeps the splash off the back stack.
     */
    private void gotoLoginOrMainActivity() {
        LoginActivity.launch(SplashActivity.this);
        finish();
    }

    private void updateBackGround() {
        // A null model does nothing, and an empty image list leaves the splash at once.
        if(adModel!=null){
            if(adModel.getDataSet().getImages().size()>0){
                String bgPath = adModel.getDataSet().getImages().get(0);
                // If an image was already kept, initBg has shown it and started the timer, so the
                // new image is not loaded now and only waits for the next launch.
                if(TextUtils.isEmpty(SharedPreferencesUtil.getString(this,spExistBg,existBg))){
                    Glide.with(getContext()).load(bgPath).into(ivSplash);
                    tvJump.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                }
                // The path is saved whether or not it was shown, and it replaces the kept one.
                SharedPreferencesUtil.putString(getContext(),spExistBg,existBg,bgPath);

            }else{
                gotoLoginOrMainActivity();
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // The presenter must hand itself to mView.setPresenter here, because initView reads
        // mPresenter right after this.
        new RegisterPresenter(mView,new RegisterDataSource(new RemoteRegisterDataSource(this),new LocalRegisterDataSource(this)));
    }

    @Override
    public void initView() {
        // initBg runs before request, so a kept image appears without waiting for the network.
        initBg();
        request();
    }

    private void request() {
        if(NetWorkUtil.isNetworkConnected(getContext())){
            mPresenter.getAdInfo("",adFlag);
        }else{
            // Without a network the splash leaves at once, even if initBg has just started a kept
            // image and its countdown.
            ToastUtils.showNetWorkError(this);
            gotoLoginOrMainActivity();
        }
    }

    private void initBg() {
        String path = SharedPreferencesUtil.getString(this,spExistBg,existBg);
        if(!TextUtils.isEmpty(path)){
            tvJump.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(path).into(ivSplash);
            countDownTimer.start();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @OnClick({R.id.tv_jump, R.id.iv_splash})
    public void OnClick(View view){
        // Only the skip label has a case; a tap on the image matches none and does nothing.
        switch (view.getId()){
            case R.id.tv_jump:
                gotoLoginOrMainActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null){
            // Asks the presenter to drop its subscriptions so a late ad reply is not handled after
            // destruction.
            mPresenter.unSubscribe();
        }
        if(countDownTimer!=null){
            // Cancelling stops onFinish from launching login a second time after a skip tap has
            // already finished the activity.
            countDownTimer.cancel();
        }
    }
}
