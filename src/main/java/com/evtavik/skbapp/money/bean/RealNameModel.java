package com.evtavik.skbapp.money.bean;

/**
 * Answer of the real-name check: the message is an object whose reason tells why it failed.
 */
public class RealNameModel {
    private int status;
    private MessageBean message;

    public int getStatus() {
        return status;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
