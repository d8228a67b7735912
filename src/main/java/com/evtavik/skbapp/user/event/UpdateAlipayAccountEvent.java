/*
 * Carries a newly set Alipay account to subscribers; post wraps the account in an event and sends
 * it on EventBus's default bus.
 */
package com.evtavik.skbapp.user.event;

import org.greenrobot.eventbus.EventBus;

public class UpdateAlipayAccountEvent {
    private String account;

    public UpdateAlipayAccountEvent(String account) {
        this.account = account;
    }

    public static void post(String account) {
        EventBus.getDefault().post(new UpdateAlipayAccountEvent(account));
    }
}
