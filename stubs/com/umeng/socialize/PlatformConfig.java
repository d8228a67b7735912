/* Stand-in for Umeng's platform keys (not served; a sign-in and share service): keeps nothing. */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
