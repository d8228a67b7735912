/* Stand-in for Umeng's shared image (not served; a sign-in and share service): an image address. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
