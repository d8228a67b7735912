package com.evtavik.skbapp.chat.event;

import org.greenrobot.eventbus.EventBus;

/**
 * One tick of a polling loop; from tells which loop posted it.
 */
public class LoopEvent {
    private int from;

    public LoopEvent(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public static void post(int from) {
        EventBus.getDefault().post(new LoopEvent(from));
    }
}
