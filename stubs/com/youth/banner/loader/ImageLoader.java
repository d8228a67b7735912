/* Stand-in for youth Banner 1.4's ImageLoader (not served): draws one banner image into its ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
