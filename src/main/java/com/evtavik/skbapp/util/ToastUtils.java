package com.evtavik.skbapp.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNetWorkError(Context context) {
        showToast(context, "网络连接失败，请检查网络");
    }
}
