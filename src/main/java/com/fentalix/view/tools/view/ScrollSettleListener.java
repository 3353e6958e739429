/*
 * Receives a call from GalleryHandler each time a OneTimeGallery's selection settles.
 */
package com.fentalix.view.tools.view;

public interface ScrollSettleListener {
    
    void onScrollSettled();
}
