/*
 * Wraps a Tip in an event and publishes it on the default EventBus; subscribers read the place
 * back with getTip.
 */
package com.evtavik.skbapp.redpacket.event;

import com.amap.api.services.help.Tip;

import org.greenrobot.eventbus.EventBus;

/**
 * A place picked from the search results.
 */
public class SearchMapSelectEvent {
    private Tip tip;

    public SearchMapSelectEvent(Tip tip) {
        this.tip = tip;
    }

    public Tip getTip() {
        return tip;
    }

    public static void post(Tip tip) {
        EventBus.getDefault().post(new SearchMapSelectEvent(tip));
    }
}
