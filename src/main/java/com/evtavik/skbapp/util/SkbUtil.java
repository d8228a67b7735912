package com.evtavik.skbapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Base64;
import android.view.View;

import com.evtavik.skbapp.base.SafeInfoModel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class SkbUtil {
    /** The app's request token; the server checks it with the sign. */
    public static final String TOKEN = "skbapp";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Timestamp, token and the sign over the map's values (see SafeInfoModel.setSign).
     */
    public static SafeInfoModel getSafeInfoModel(Map<String, Object> map) {
        return new SafeInfoModel(TOKEN, getCurTimesTamp(), map);
    }

    /**
     * The sign digest: MD5 of the UTF-8 text, upper-case hex.
     */
    public static String algorithm(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seconds since the epoch. */
    public static String getCurTimesTamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static ActivityOptionsCompat transitionLaunch(Activity activity) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** JPEG in Base64; "" for a bitmap that could not be decoded. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Draws a view into a bitmap. The view need not be attached: it is measured and laid out first.
     */
    public static Bitmap getViewBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** yyyy-MM-dd of a time in milliseconds. */
    public static String getYearAndMonthAndDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
