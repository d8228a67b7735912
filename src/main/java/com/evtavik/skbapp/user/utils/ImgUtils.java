/*
 * Saves a bitmap as a JPEG file in the shared Pictures folder and asks the media scanner to index
 * it so that gallery apps list it.
 */
package com.evtavik.skbapp.user.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到系统相册
 */
public class ImgUtils {

    /**
     * Writes the bitmap as a JPEG into the Pictures folder and tells the media scanner about it.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("ImgUtils", "cannot create " + dir);
            return;
        }
        // The millisecond time keeps names distinct, so a second save does not overwrite the first
        // unless made in the same millisecond.
        File file = new File(dir, "skb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail; the stream closes at the end of the try, before
            // the scanner is told.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("ImgUtils", "save image failed", e);
            return;
        }
        // Reached only after a successful write; without this broadcast the file exists but
        // gallery apps may not show it until a later scan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
