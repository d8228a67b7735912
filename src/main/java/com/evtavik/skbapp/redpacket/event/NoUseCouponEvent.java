/*
 * Posts a field-less NoUseCouponEvent to the default EventBus for its subscribers.
 */
package com.evtavik.skbapp.redpacket.event;

import org.greenrobot.eventbus.EventBus;

public class NoUseCouponEvent {

    public static void post(){
        EventBus.getDefault().post(new NoUseCouponEvent());
    }
}
