/*
 * Callback that receives a decoded bitmap together with the path it was loaded from.
 */
package com.fentalix.screensaver.controler.tools;

import android.graphics.Bitmap;

public interface BitmapListener {
    public void onBitmapLoaded(String path, Bitmap bitmap);
}
