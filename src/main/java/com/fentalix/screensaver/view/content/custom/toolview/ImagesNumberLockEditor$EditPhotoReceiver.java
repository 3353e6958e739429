/*
 * One-shot broadcast receiver that ImagesNumberLockEditor registers before launching the
 * screenshot screen. When the result arrives, it stores the saved image path on one key or on all
 * ten, redraws those keys and unregisters itself.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ImagesNumberLockEditor$EditPhotoReceiver extends BroadcastReceiver
{
    private ImagesNumberLockEditor editor;
    
    ImagesNumberLockEditor$EditPhotoReceiver(final ImagesNumberLockEditor editor) {
        super();
        this.editor = editor;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The broadcast's "number" extra picks the scope: "more" writes imagePath into all ten key
        // slots and "one" writes only into currentIndex; any other value changes no keys but still
        // unregisters.
        final String stringExtra = intent.getStringExtra("number");
        if ("more".equals(stringExtra)) {
            for (int i = 0; i < 10; ++i) {
                this.editor.lockModel.setSavePath(i, this.editor.imagePath);
            }
            this.editor.refreshAllKeys();
        }
        else if ("one".equals(stringExtra)) {
            this.editor.lockModel.setSavePath(this.editor.currentIndex, this.editor.imagePath);
            this.editor.updateKeyImage(this.editor.currentIndex);
        }
        if (this.editor.receiver != null) {
            this.editor.getToolContext().unregisterReceiver(this.editor.receiver);
            // Clearing the field lets the next photo request register a fresh receiver.
            ImagesNumberLockEditor.access$3200(this.editor, null);
        }
    }
}
