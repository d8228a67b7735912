/*
 * Static helpers that start Glide loads into an ImageView, each passing the caller's placeholder
 * resource, where one is given, as the error image too. The variants differ in shaping and
 * caching: corner rounding by transformation, circular clipping at display time, or no shaping,
 * and whether bitmaps are forced and fully disk-cached.
 */
package com.evtavik.skbapp.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideUtils {
    //加载圆角图片
    public static void loadRoundImage(Context context, String imgUrl, ImageView roundImg, int placeHolderId) {
        Glide.with(context).load(imgUrl)
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .dontAnimate() //禁止使用Glide任何动画
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 10)}).into(roundImg);
    }

    //加载圆形图片
    public static void loadCirclePic(final Context context, String imgUrl, final ImageView roundImg, int placeHolderId) {
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .placeholder(placeHolderId)
                .dontAnimate()
                .error(placeHolderId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(roundImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        roundImg.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public static void loadSimpleUrl(Context context, String path, ImageView imageView, int placeId) {
        Glide.with(context).load(path).asBitmap().dontAnimate().placeholder(placeId).error(placeId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    //加载本地图片
    public static void loadSimpleUrl(Context context, int resId, ImageView imageView, int placeId) {
        // Boxing to Integer makes Glide load the int as a drawable resource id.
        Glide.with(context).load(Integer.valueOf(resId)).asBitmap().dontAnimate().placeholder(placeId).error(placeId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadSimpleUrl(Context context, String path, ImageView imageView) {
        // No placeholder, error image or cache setting, so Glide's defaults apply.
        Glide.with(context).load(path).into(imageView);
    }
}
