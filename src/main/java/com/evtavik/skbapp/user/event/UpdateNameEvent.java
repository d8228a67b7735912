/*
 * Carries a changed nickname; post sends it on EventBus's default bus to subscribers of this type.
 */
package com.evtavik.skbapp.user.event;

import org.greenrobot.eventbus.EventBus;

public class UpdateNameEvent {
    private String name;

    public UpdateNameEvent(String name) {
        this.name = name;
    }

    public static void post(String name) {
        EventBus.getDefault().post(new UpdateNameEvent(name));
    }
}
