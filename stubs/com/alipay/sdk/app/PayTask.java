/* Stand-in for the Alipay SDK's PayTask (not served; billing goes through Alipay, not here): never pays. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** "4000" (failed) for an empty order, else "6001" (the payer left before paying). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean noOrder = TextUtils.isEmpty(orderInfo);
        result.put("resultStatus", noOrder ? "4000" : "6001");
        result.put("memo", noOrder ? "订单信息为空" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
