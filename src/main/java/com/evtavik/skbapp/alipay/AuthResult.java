/*
 * Reads an Alipay authorisation answer from its raw map into three strings. Any part missing from
 * the input stays null, and for a key that repeats, the later pair wins.
 */
package com.evtavik.skbapp.alipay;

import java.util.Map;

/**
 * An Alipay authorisation answer: resultStatus, and in result "&"-joined pairs with result_code and
 * auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // The limit of 2 keeps any later "=" in the value: "auth_code=a=b" gives the key
            // auth_code and the value "a=b".
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            // Strips one leading and one trailing double quote, so a quoted x1 becomes x1.
            String value = removeBrackets ? kv[1].replaceAll("^\"|\"$", "") : kv[1];
            if (kv[0].equals("result_code")) {
                resultCode = value;
            } else if (kv[0].equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
