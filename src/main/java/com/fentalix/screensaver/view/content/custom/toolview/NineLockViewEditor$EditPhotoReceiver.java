/*
 * Broadcast receiver that NineLockViewEditor registers before opening the screenshot screen. When
 * the result arrives, it points one group of keys at the new image file, redraws them and
 * unregisters itself.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NineLockViewEditor$EditPhotoReceiver extends BroadcastReceiver
{
    private NineLockViewEditor editor;
    
    NineLockViewEditor$EditPhotoReceiver(final NineLockViewEditor editor) {
        super();
        this.editor = editor;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // useReleasedImage picks the group: true means the nor.png request, applied to keys 3, 4,
        // 6 and 7; false means the press.png request, applied to keys 0, 1, 2, 5 and 8. Between
        // them, the two groups cover each of the nine keys exactly once.
        if (this.editor.useReleasedImage) {
            final String photoPath = this.editor.getNorPath();
            this.editor.lockModel.setSavePath(3, photoPath);
            this.editor.lockModel.setSavePath(4, photoPath);
            this.editor.lockModel.setSavePath(6, photoPath);
            this.editor.lockModel.setSavePath(7, photoPath);
            this.editor.updateKeyImage(3);
            this.editor.updateKeyImage(4);
            this.editor.updateKeyImage(6);
            this.editor.updateKeyImage(7);
        }
        else {
            final String photoPath = this.editor.getPressPath();
            this.editor.lockModel.setSavePath(0, photoPath);
            this.editor.lockModel.setSavePath(1, photoPath);
            this.editor.lockModel.setSavePath(2, photoPath);
            this.editor.lockModel.setSavePath(5, photoPath);
            this.editor.lockModel.setSavePath(8, photoPath);
            this.editor.updateKeyImage(0);
            this.editor.updateKeyImage(1);
            this.editor.updateKeyImage(2);
            this.editor.updateKeyImage(5);
            this.editor.updateKeyImage(8);
        }
        // Unregistering and clearing the field keep at most one receiver registered; the next
        // request builds a new one.
        if (this.editor.receiver != null) {
            this.editor.getToolContext().unregisterReceiver(this.editor.receiver);
            NineLockViewEditor.access$2700(this.editor, null);
        }
    }
}
