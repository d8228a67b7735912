/*
 * Posts a new field-less event on the default EventBus so subscribers registered for this type are
 * notified.
 */
package com.evtavik.skbapp.redpacket.event;

import org.greenrobot.eventbus.EventBus;

public class RefreshUserInfoEvent {

    /*刷新用户余额信息*/
    public static void post(){
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }
}
