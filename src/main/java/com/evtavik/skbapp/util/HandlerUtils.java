/*
 * Posts a LoopEvent carrying the current loop code once per interval until stopped, using a single
 * Handler message that reschedules itself. startLoop stores the code and the interval and
 * schedules the first post one interval later. stopLoop removes the pending message, which ends
 * the chain. The Handler binds to the Looper of the thread that first calls getInstance.
 */
package com.evtavik.skbapp.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.alibaba.idst.nls.internal.utils.L;
import com.evtavik.skbapp.chat.event.LoopEvent;

public class HandlerUtils {
    private static int DEFAULT_INTERVAL = 60 * 1000;
    private int interval = DEFAULT_INTERVAL;
    private static int LOOP_WHAT = 10;

    private static final class HandlerUtilsInstance {
        private static HandlerUtils handlerUtils = new HandlerUtils();
    }
    public static HandlerUtils getInstance() {
        return HandlerUtilsInstance.handlerUtils;
    }

    private int loopCode;

    @SuppressLint("HandlerLeak")
    private Handler loopRequestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removing pending messages first keeps a single chain alive: two startLoop calls
            // queue two messages, and the first tick drops the second.
            loopRequestHandler.removeMessages(LOOP_WHAT);
            LoopEvent.post(loopCode);
            loopRequestHandler.sendEmptyMessageDelayed(LOOP_WHAT, interval);
        }
    };

    /**
     * The interval is in milliseconds. New values also apply to a chain already running, from its
     * next tick.
     */
    public void startLoop(int loopCode, int interval) {
        L.i("页面onStart，需要开启轮询");
        this.loopCode = loopCode;
        this.interval = interval;
        loopRequestHandler.sendEmptyMessageDelayed(LOOP_WHAT, this.interval);
    }

    public void stopLoop() {
        L.i("页面已onStop，需要停止轮询");
        loopRequestHandler.removeMessages(LOOP_WHAT);
    }
}
