/*
 * Receives the result of AttributeWriter.save. When the file is ready, it records "save_success"
 * through collectOnce and collectEvent. It then hands the rest of the work to the editor's
 * SaveHandler.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class SaveListener extends ResultCallbackBase {
    private EditorController owner;

    SaveListener(EditorController editorController) {
        this.owner = editorController;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onFileReady(String str, String str2) {
        String string = this.owner.owner.context.getString(ResourceUtil.getStringId(this.owner.owner.context, "module_diy"));
        String string2 = this.owner.owner.context.getString(ResourceUtil.getStringId(this.owner.owner.context, "module_diy_once"));
        String string3 = this.owner.owner.context.getString(ResourceUtil.getStringId(this.owner.owner.context, "module_diy_event"));
        DataCollector.getInstance(this.owner.owner.context).collectOnce(string, string2, "save_success");
        DataCollector.getInstance(this.owner.owner.context).collectEvent(string, string3, "save_success");
        // Posting message 0 moves closing the dialog and finishing the activity onto SaveHandler's
        // thread.
        this.owner.owner.saveHandler.sendEmptyMessage(0);
    }
}
