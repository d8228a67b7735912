/*
 * Carries a WeChat pay error code to subscribers of the default EventBus; post wraps the code and
 * sends it at once.
 */
package com.evtavik.skbapp.wxapi;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat pay result: error code 0 is paid.
 */
public class WxPayResultEvent {
    private int errorCode;

    public WxPayResultEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static void post(int errorCode) {
        EventBus.getDefault().post(new WxPayResultEvent(errorCode));
    }
}
