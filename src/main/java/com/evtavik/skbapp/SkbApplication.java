/*
 * Runs once per process before any activity starts. It keeps the application context in the static
 * AppContext, then creates and registers the WeChat API object in the static wxApi. It also starts
 * Bugly crash reporting, Umeng analytics and the Umeng share platform with its WeChat keys. Both
 * statics stay null until onCreate has run, so nothing may read them earlier.
 */
package com.evtavik.skbapp;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.evtavik.skbapp.net.SdkManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class SkbApplication extends MultiDexApplication {
    public static Context AppContext;
    private final String YM_APPID = "YOUR_UMENG_APPKEY";
    private final String BUGLY_APPID = "YOUR_BUGLY_APPID";
    public static   IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(this,null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        CrashReport.initCrashReport(getApplicationContext(), BUGLY_APPID, true);
        // The Stetho debugging hook is installed only in debug builds.
        if (BuildConfig.DEBUG) SdkManager.initStetho(AppContext);
        UMConfigure.init(this, YM_APPID, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        UMShareAPI.get(this);
    }
}
