/* Stand-in for RxGalleryFinal's ImageLoaderType (not served): which loader draws the gallery's thumbnails. */
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
