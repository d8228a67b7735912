/*
 * Shares a WeChat mini program card through the Umeng share SDK, with a fixed title, description
 * and thumbnail. The page path carries the stored user id as the scene parameter, and the given
 * listener receives the share callbacks.
 */
package com.evtavik.skbapp.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

public class WxShareUtils {
    public static void startSimpleShare(UMShareListener shareListener, Activity activity) {
        UMMin umMini = new UMMin("www.baidu.com");
        umMini.setThumb(new UMImage(activity, "https://app.example/images/miniprogram/f.png"));
        umMini.setTitle("下一个上帮帮主就是你");
        umMini.setDescription("上帮");
        // If no user id is saved, getUserId returns "", and the path ends with "scene=".
        umMini.setPath("pages/index/main?scene=" + AccountUtils.getInstance().getUserId());
        umMini.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(activity)
                .withMedia(umMini)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }
}
