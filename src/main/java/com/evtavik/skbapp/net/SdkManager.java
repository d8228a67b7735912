/*
 * Starts Stetho with its default inspectors for the context passed in.
 */
package com.evtavik.skbapp.net;

import android.content.Context;

import com.facebook.stetho.Stetho;

/**
 * Debug-only tools started by SkbApplication.
 */
public class SdkManager {
    public static void initStetho(Context context) {
        Stetho.initializeWithDefaults(context);
    }
}
