/*
 * Handler for AppAdView that turns each message's what code into an image index, reads that bitmap
 * from the owner's image cache and sets it on the matching view. Codes 0, 2 and 3 go to the icon
 * and the two screenshots, and any other code is ignored.
 */
package com.fentalix.entrance.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ImageLoadHandler extends Handler {
    private AppAdView owner;

    ImageLoadHandler(AppAdView owner, Looper looper) {
    	// The owner chooses the looper; AppAdView passes the main looper so the views are updated
    	// on the UI thread.
    	super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {//icon
            Bitmap icon = this.owner.imageLoader.getBitmap(this.owner.context, 0);
            this.owner.iconView.setImageBitmap(icon);
        } else if (msg.what == 2) {//image01
            Bitmap image01 = this.owner.imageLoader.getBitmap(this.owner.context, 2);
            this.owner.image01View.setImageBitmap(image01);
        } else if (msg.what == 3) {//image02
            Bitmap image02 = this.owner.imageLoader.getBitmap(this.owner.context, 3);
            this.owner.image02View.setImageBitmap(image02);
        }
        super.handleMessage(msg);
    }
}
