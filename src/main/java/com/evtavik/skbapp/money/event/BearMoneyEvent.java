/*
 * Broadcasts a field-less marker event on the default EventBus.
 */
package com.evtavik.skbapp.money.event;

import org.greenrobot.eventbus.EventBus;

public class BearMoneyEvent {
    //摸虾米
    public static void post() {
        EventBus.getDefault().post(new BearMoneyEvent());
    }
}
