/*
 * Runnable that hands an already decoded Bitmap to a BitmapListener, tagged with the resource id
 * of the SmallPictureLoader it was built with; a null listener makes run do nothing.
 */
package com.fentalix.screensaver.controler.content;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapListener;

final class BitmapDeliveryTask implements Runnable {
    private final Bitmap bitmap;
    private final BitmapListener callback;
    private SmallPictureLoader loader;

    BitmapDeliveryTask(SmallPictureLoader loader, BitmapListener callback, Bitmap bitmap) {
        this.loader = loader;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (callback != null) callback.onBitmapLoaded(loader.resource.getResourceId(), this.bitmap);
    }
}
