/*
 * A data-free event; post() sends a fresh instance on EventBus's default bus.
 */
package com.evtavik.skbapp.user.event;

import org.greenrobot.eventbus.EventBus;

public class RefreshMoneyListEvent {
    public static void post() {
        EventBus.getDefault().post(new RefreshMoneyListEvent());
    }
}
