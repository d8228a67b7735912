/*
 * Stand-in for Umeng's share and sign-in entry point (not served; a sign-in service): the WeChat user that
 * getPlatformInfo hands back comes from the settings skb.wx.openid, skb.wx.unionid, skb.wx.name, skb.wx.iconurl.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** onStart, then onComplete with the user through the main looper, as after the WeChat app's consent. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("openid", System.getProperty("skb.wx.openid", "skb-wx-openid-1"));
        data.put("unionid", System.getProperty("skb.wx.unionid", "skb-wx-unionid-1"));
        data.put("name", System.getProperty("skb.wx.name", "微信用户"));
        data.put("iconurl", System.getProperty("skb.wx.iconurl", ""));
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }
}
