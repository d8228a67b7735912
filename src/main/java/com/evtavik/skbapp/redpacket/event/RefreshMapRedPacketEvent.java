/*
 * Posts a new field-less event on the default EventBus; subscribers registered for this type
 * receive it.
 */
package com.evtavik.skbapp.redpacket.event;

import org.greenrobot.eventbus.EventBus;

public class RefreshMapRedPacketEvent {
    /*刷新获取到的红包*/
    public static void post() {
        EventBus.getDefault().post(new RefreshMapRedPacketEvent());
    }
}
