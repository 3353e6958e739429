/*
 * A receiver that waits for the image-loaded broadcast carrying its tile's entry id. It then shows
 * the image if available and unregisters itself.
 */
package com.fentalix.entrance.toolview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.EntryManager;

class RecommendedWall$1
extends BroadcastReceiver {
    private EntryWallToolView tool;
    private final ImageView val$imageView;

    RecommendedWall$1(EntryWallToolView toolView, ImageView imageView) {
        this.tool = toolView;
        this.val$imageView = imageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts for other actions or other entry ids are ignored, and the receiver stays
        // registered.
        if (intent.getAction().equals(EntryManager.imageLoadedAction) && intent.getStringExtra("id").equals(this.tool.entry.getId())) {
            Bitmap bitmap = this.tool.entry.getRealImage(context);
            // If the image is still missing, the view keeps its current look.
            if (bitmap != null) {
                this.val$imageView.setImageBitmap(bitmap);
                this.val$imageView.setVisibility(0);
            }
            // Unregisters after the first matching broadcast even when no bitmap was found; the
            // null check stops a second unregister.
            if (this.tool.receiver != null) {
                context.unregisterReceiver(this.tool.receiver);
                this.tool.receiver = null;
            }
        }
    }
}
