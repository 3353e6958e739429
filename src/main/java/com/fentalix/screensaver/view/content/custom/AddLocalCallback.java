/*
 * Handles the result of LocalBgChanger.startChange, started by EditorListener.removeAssembly. On
 * "change_success" it takes the newest module off the animator and reports it to the
 * EditorCallbacks with a filter built from the editor's selected type.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.custom.model.ResourceFilter;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.ArrayList;

final class AddLocalCallback extends ResultCallbackBase {
  private EditorListener owner;

  AddLocalCallback(final EditorListener listener) {
    super();
    owner = listener;
  }

  @Override
  public void onFinish() {

  }

  @Override
  public void onFileReady(final String filePath, final String statusCode) {
    // Other statuses are ignored; selectedType must already be set by
    // EditorListener.getAssemblies, and the animator's module list must not be empty.
    if (statusCode.equals("change_success")) {
      final ArrayList modules = owner.owner.animator.getModules();
      final AnimModule changed = (AnimModule) modules.remove(
              modules.size() - 1);
      final ResourceFilter filter = new ResourceFilter();
      filter.setTitle(owner.owner.selectedType.getId());
      filter.setTags(owner.owner.selectedType.getType());
      filter.setCategory(owner.owner.selectedType.getFixedType());
      owner.owner.moduleListener.onModuleChanged(changed, filter);
    }
  }
}
