/* Stand-in for Alibaba NLS's log helper (not served): a log line. */
package com.alibaba.idst.nls.internal.utils;

import android.util.Log;

public class L {
    public static void i(String msg) {
        Log.i("NLS", msg);
    }
}
