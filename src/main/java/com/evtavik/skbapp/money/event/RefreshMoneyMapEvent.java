/*
 * Posts an empty marker event on the default EventBus; subscribers react by type alone.
 */
package com.evtavik.skbapp.money.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知虾米进行刷新
 */
public class RefreshMoneyMapEvent {
    public static void post() {
        EventBus.getDefault().post(new RefreshMoneyMapEvent());
    }
}
