/*
 * Passes the settle notice from ScrollSettleThread to the gallery's ScrollSettleListener on the
 * thread that owns this handler. Only message code 1 is acted on, and the listener is read when
 * the message is handled.
 */
package com.fentalix.view.tools.view;

import android.os.Handler;
import android.os.Message;

final class GalleryHandler extends Handler {
    
private OneTimeGallery gallery;
    
    GalleryHandler(OneTimeGallery gallery) {
        
        this.gallery = gallery;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        
        if (msg.what == 1) {
            if (this.gallery.scrollListener != null) {
                this.gallery.scrollListener.onScrollSettled();
            }
        }
    }
}
