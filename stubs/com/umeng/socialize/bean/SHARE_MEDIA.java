/* Stand-in for Umeng's platform names (not served; a sign-in and share service). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
