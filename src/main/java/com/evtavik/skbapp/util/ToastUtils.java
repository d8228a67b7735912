package com.evtavik.skbapp.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** What a request that failed on the way (no answer from the server) tells the user. */
    public static final String NETWORK_ERROR = "网络连接失败，请检查网络";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNetWorkError(Context context) {
        showToast(context, NETWORK_ERROR);
    }
}
