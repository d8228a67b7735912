/*
 * Groups static string constants for other classes to read; it has no state or behavior.
 */
package com.evtavik.skbapp.wxapi;

public class WxInfoContract {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String WXAPP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";
    public static final String PACKAGE_VALUE = "Sign=WXPay";
}
