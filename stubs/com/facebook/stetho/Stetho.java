/* Stand-in for Stetho (not served), a debug bridge to desktop Chrome's inspector: does nothing here. */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
