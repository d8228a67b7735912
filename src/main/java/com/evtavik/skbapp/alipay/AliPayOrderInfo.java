package com.evtavik.skbapp.alipay;

/**
 * An Alipay order: the message is the order string handed to PayTask.payV2.
 */
public class AliPayOrderInfo {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
