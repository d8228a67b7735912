/* Stand-in for RxGalleryFinal's ImageCropBean (not served): the one picture of a single pick. */
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {
    public ImageCropBean(String originalPath) {
        super(originalPath);
    }
}
