/*
 * Events that the editor views raise about saving, opening and module edits, changes, moves and
 * deletions. EditorController implements them against the shared ContentEditor state.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.model.ResourceFilter;
import com.fentalix.view.tools.anim.modules.AnimModule;

public interface EditorCallbacks {
    void onSave();

    void onModuleEdit(AnimModule animModule);

    void onModuleChanged(AnimModule animModule, ResourceFilter resourceFilter);

    void onOpen();

    void onModuleMoved(AnimModule animModule);

    void putModuleData(AnimModule animModule, ResourceFilter resourceFilter);

    void onModuleDeleted(AnimModule animModule);
}
