/*
 * Sets up a base screen and starts Alipay or WeChat payments for subclasses. onCreate inflates the
 * subclass layout, wires an optional toolbar back button and creates the loading dialog, then
 * calls the subclass data and view hooks. For Alipay, initAlipay first creates a Handler on the
 * calling thread. It then starts a worker thread that runs PayTask.payV2 and posts the result map
 * back as message 1; the handler checks the status and calls paySucFinish or payFail. For WeChat,
 * initWxPay copies a server order into a PayReq and sends it through the app-wide API object.
 */
package com.evtavik.skbapp.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.evtavik.skbapp.LoadingFragment;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.SkbApplication;
import com.evtavik.skbapp.alipay.AuthResult;
import com.evtavik.skbapp.alipay.PayResult;
import com.evtavik.skbapp.wxapi.WxPayModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;

/**
 * Subclasses implement five abstract methods: the layout id, the data and view setup hooks, and
 * the two Alipay outcome callbacks.
 */
public abstract class PayBaseActivity extends AppCompatActivity {

    public Toolbar toolbar;       //标题栏
    public ImageView toolbar_back; //返回键
    /**
     * Created once in onCreate and reused for every show and hide call.
     */
    public LoadingFragment loadingFragment;  //加载框
    /**
     * Replaced by a new Handler on each initAlipay call; the worker thread reads the field only
     * when payV2 returns, so whichever handler is current then gets the result.
     */
    public Handler mHandler;//支付宝支付

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and initTitle, because both look up views
        // inside it.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        initTitle();
        // The dialog exists before the subclass hooks run, so initData and initView can already
        // call showProLoading.
        initDialog();
        // initData gets the saved state and runs before initView, so views can be filled from data
        // prepared there.
        initData(savedInstanceState);
        initView();
    }

    //初始化一些数据
    public abstract void initData(Bundle savedInstanceState);

    //初始化控件
    public abstract void initView();

    private void initDialog() {
        loadingFragment = new LoadingFragment();
    }

    //使标题栏有返回键以及标题
    private void initTitle() {
        // Searching the decor view covers the whole window, including the inflated layout; either
        // view is null when the layout lacks its id.
        View view = getWindow().getDecorView();
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_back = view.findViewById(R.id.back);
        // Layouts without a toolbar skip the back-button wiring; finishAfterTransition plays any
        // exit transition before finishing.
        if (toolbar != null) {
            toolbar_back.setOnClickListener(v -> finishAfterTransition());
        }
    }

    /**
     * Overloads Activity.setTitle for String arguments and writes to the toolbar, so it needs a
     * layout containing R.id.toolbar; otherwise toolbar is null.
     */
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }


    //显示加载框
    public void showProLoading() {
        // The activity's simple class name is used as the fragment tag.
        if (loadingFragment != null) {
            loadingFragment.show(
                    getSupportFragmentManager(),
                    getClass().getSimpleName()
            );
        }
    }

    //隐藏加载框
    public void hideProLoading() {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // after the activity state has been saved.
        if (loadingFragment != null) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    //上下文
    public Context getContext() {
        return this;
    }

    public abstract int getLayoutResource();

    /**
     * 支付宝支付
     */
    public void initAlipay(Activity activity, String orderInfo) {
        // The pay thread answers through mHandler, so the handler comes first.
        createAliHandler();
        // The given activity is handed to PayTask and may differ from this one; the result still
        // comes back through this instance's mHandler.
        createAliOrderInfo(activity, orderInfo);
    }

    //支付宝支付成功回调
    public abstract void paySucFinish();

    //支付宝支付失败回调
    public abstract void payFail();

    /**
     * 异步线程中创建支付宝订单信息
     *
     * @param activity  当前页面
     * @param orderInfo 订单信息
     */
    private void createAliOrderInfo(Activity activity, String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread rather than the UI
        // thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // The result map travels as msg.obj with what = 1, which handleMessage treats as a
            // payment result.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝支付处理订单信息
    @SuppressLint("HandlerLeak")
    private void createAliHandler() {
        // The no-argument Handler binds to the Looper of the thread that calls initAlipay, so when
        // that is the UI thread the Toasts and callbacks below run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        // The returned string is discarded; only resultStatus decides the branch.
                        payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                            paySucFinish();
                        } else {
                            // Every status other than "9000", null included, lands here and calls
                            // payFail.
                            Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                            payFail();
                        }
                        break;
                    // what = 2 carries an authorization result; this branch only shows a Toast and
                    // calls neither callback.
                    case 2:
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus2 = authResult.getResultStatus();
                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            Toast.makeText(getContext(),
                                    "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // 其他状态值则为授权失败
                            Toast.makeText(getContext(),
                                    "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;


                }
            }
        };
    }

    IWXAPIEventHandler wxHandler;

    /**
     * 微信支付
     *
     * @param wxOrderInfo model
     */
    public void initWxPay(WxPayModel.WxOrderInfoModel wxOrderInfo) {
        // Each field of the order is copied one-to-one into the PayReq, including the sign, so no
        // signing happens here.
        PayReq request = new PayReq();
        request.appId = wxOrderInfo.getAppid();
        request.partnerId = wxOrderInfo.getPartnerid();
        request.prepayId = wxOrderInfo.getPrepay_id();
        request.packageValue = wxOrderInfo.getPackageX();
        request.nonceStr = wxOrderInfo.getNonce_str();
        request.timeStamp = wxOrderInfo.getTimestamp();
        request.sign = wxOrderInfo.getSign();
        // Unlike the Alipay path, this method invokes neither paySucFinish nor payFail.
        SkbApplication.wxApi.sendReq(request);
    }
}
