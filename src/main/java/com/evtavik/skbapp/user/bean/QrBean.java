package com.evtavik.skbapp.user.bean;

/**
 * The user's invitation QR code: the message holds the image's path.
 */
public class QrBean {
    private int status;
    private MessageBean message;

    public int getStatus() {
        return status;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
