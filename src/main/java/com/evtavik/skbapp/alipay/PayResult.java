/*
 * Copies resultStatus and result out of the raw pay answer. Both stay null when the map is null or
 * lacks them.
 */
package com.evtavik.skbapp.alipay;

import java.util.Map;

/**
 * PayTask.payV2's answer: resultStatus ("9000" paid), and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
