/*
 * Thread started on each gallery release. It samples the selected position every 400 ms until two
 * samples in a row match, then sends message 1 to the gallery's handler so the scroll listener
 * runs on the handler's thread. An interrupt during a sleep ends the thread without any notice.
 */
package com.fentalix.view.tools.view;

import android.os.Message;

final class ScrollSettleThread extends Thread {
        
        private OneTimeGallery gallery;
        
        ScrollSettleThread(OneTimeGallery gallery) {
            
            this.gallery = gallery;
        }
        
        @Override
        public final void run() {
            
            super.run();
            try {
                // Wait until the selected position stops changing
                do {
                    this.gallery.lastPosition = gallery.getPosition();
                    Thread.sleep(400);
                } while (this.gallery.lastPosition != gallery.getPosition());
                gallery.postDelayed(new EmptyRunnable(this), 300);
                Message msg = gallery.handler.obtainMessage();
                msg.what = 1;
                gallery.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                
            }
        }
        
    }
