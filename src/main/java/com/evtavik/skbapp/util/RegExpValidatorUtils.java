/*
 * Regex checks and trimming for user-typed URLs and amounts; each check returns false for null.
 */
package com.evtavik.skbapp.util;

import java.util.regex.Pattern;

public class RegExpValidatorUtils {
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[\\w.-]+(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    /**
     * Needs a digit before the dot: "5.1" and "5.12" pass, while "5", ".5" and "5.123" fail.
     */
    private static final Pattern TWO_DECIMAL = Pattern.compile("^\\d+\\.\\d{1,2}$");

    public static boolean IsUrl(String text) {
        return text != null && URL.matcher(text).matches();
    }

    /** Whole non-negative number. */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    /** A number with one or two decimals. */
    public static boolean isTwoDecimal(String text) {
        return text != null && TWO_DECIMAL.matcher(text).matches();
    }

    /** Cuts a number after its second decimal. */
    public static String interceptTwoDecimal(String text) {
        // text must be non-null. Truncates without rounding: "12.345" has its dot at 2 and length
        // 6 exceeds 5, so it becomes "12.34"; "12.3" stays as it is.
        int dot = text.indexOf('.');
        return dot >= 0 && text.length() > dot + 3 ? text.substring(0, dot + 3) : text;
    }
}
