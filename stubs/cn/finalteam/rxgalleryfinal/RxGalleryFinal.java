/*
 * Small replacement for RxGalleryFinal (not served), a gallery picker: picks the newest pictures in the device's
 * Pictures folder (one for radio, up to maxSize for multiple) and hands them to the subscriber through the main
 * looper; nothing when there are none. Cropping, thumbnail loader and bitmap settings don't apply without the
 * gallery screen.
 */
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

/**
 * Builder calls here only set radio, maxSize and subscriber, which openGallery reads once; unlike
 * the library, which starts its gallery screen for the user to choose, nothing is shown, with
 * ignores its context, image changes nothing and the pick falls to file dates alone.
 */
public class RxGalleryFinal {
    private boolean radio = true;
    private int maxSize = 1;
    private RxBusResultDisposable<?> subscriber;

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal crop() {
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    public RxGalleryFinal imageConfig(Bitmap.Config config) {
        return this;
    }

    public RxGalleryFinal cropropCompressionQuality(int quality) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void openGallery() {
        List<File> pictures = new ArrayList<>();
        collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
        Collections.sort(pictures, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        int count = Math.min(pictures.size(), radio ? 1 : maxSize);
        if (count <= 0 || subscriber == null) {
            return;
        }
        Object event;
        if (radio) {
            event = new ImageRadioResultEvent(new ImageCropBean(pictures.get(0).getAbsolutePath()));
        } else {
            List<MediaBean> picked = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                picked.add(new MediaBean(pictures.get(i).getAbsolutePath()));
            }
            event = new ImageMultipleResultEvent(picked);
        }
        RxBusResultDisposable<Object> to = (RxBusResultDisposable<Object>) subscriber;
        // The event reaches onNext only when the main looper runs, so a test must idle that looper
        // after openGallery.
        new Handler(Looper.getMainLooper()).post(() -> to.onNext(event));
    }

    private static void collectPictures(File dir, List<File> pictures) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectPictures(file, pictures);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                pictures.add(file);
            }
        }
    }
}
