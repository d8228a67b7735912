/* Stand-in for RxGalleryFinal's result subscriber (not served): the gallery's answer arrives in onEvent. */
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T event) throws Exception;

    public void onNext(T event) {
        try {
            onEvent(event);
        } catch (Exception e) {
            Log.e("RxGalleryFinal", "onEvent", e);
        }
    }
}
