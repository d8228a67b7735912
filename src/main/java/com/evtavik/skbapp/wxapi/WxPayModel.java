/*
 * Gson maps the server's pay answer onto these fields by name: a status, and a message that holds
 * the fields of a WeChat pay request.
 */
package com.evtavik.skbapp.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat order: the message holds the fields of the pay request.
 */
public class WxPayModel {
    private int status;
    private WxOrderInfoModel message;

    public int getStatus() {
        return status;
    }

    public WxOrderInfoModel getMessage() {
        return message;
    }

    /**
     * There are no setters: the fields get their values from Gson.
     */
    public static class WxOrderInfoModel {
        private String appid;
        private String partnerid;
        private String prepay_id;
        /**
         * "package" is a Java keyword, so the JSON key is mapped onto packageX; the other fields
         * keep the JSON's own names, underscores included.
         */
        @SerializedName("package")
        private String packageX;
        private String nonce_str;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
