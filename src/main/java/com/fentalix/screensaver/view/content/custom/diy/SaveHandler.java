/*
 * Finishes a save on the looper of the thread that built ContentEditor. Any message closes the
 * wait dialog if it is still open and shows the success toast with duration 1 (Toast.LENGTH_LONG).
 * It then finishes the host, so the editor's context must be an Activity.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

final class SaveHandler extends Handler {
    private ContentEditor owner;

    SaveHandler(ContentEditor contentEditor) {
        this.owner = contentEditor;
    }

    @Override
    public final void handleMessage(Message message) {
        // The null check covers the case where the dialog was already cancelled elsewhere.
        if (this.owner.waitDialog != null) {
            this.owner.waitDialog.cancel();
            this.owner.waitDialog = null;
        }
        Toast.makeText(this.owner.context, ResourceUtil.getStringId(this.owner.context, "toast_diy_save_seuccess"), 1).show();
        ((Activity) this.owner.context).finish();
        super.handleMessage(message);
    }

}
