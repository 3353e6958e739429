/*
 * Adapts the tag view's actions to the loader, repository and animator of the owning
 * CustomAssemblyEditor, and hands each asynchronous result to a matching callback class.
 * getAssemblies records the selected type that SaveCallback and AddLocalCallback later read.
 */
package com.fentalix.screensaver.view.content.custom;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.local.LocalBgChanger;
import com.fentalix.screensaver.view.content.custom.toolview.AssemblyManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.util.List;

final class EditorListener implements AssemblyManager {
  final CustomAssemblyEditor owner;

  EditorListener(final CustomAssemblyEditor editor) {
    owner = editor;
  }

  @Override
  public List getAssemblies(final CustomAssemblyType p_type) {
    owner.selectedType = p_type;
    return owner.repository.getAssemblies(p_type.getClassId());
  }

  @Override
  public void reload() {
    // Logs the save click both as a one-time record and as an event under a prefix from string
    // resources, then asks the callbacks to save.
    final String prefix = owner.context.getString(ResourceUtil.getStringId(
        owner.context, "module_diy"));
    final String eventID = owner.context.getString(ResourceUtil.getStringId(
        owner.context, "module_diy_once"));
    final String opType = owner.context.getString(ResourceUtil.getStringId(
        owner.context, "module_diy_event"));
    DataCollector.getInstance(
        owner.context).recordOnce(prefix, eventID, "click_save");
    DataCollector.getInstance(
        owner.context).recordEvent(prefix, opType, "click_save");
    owner.moduleListener.onSave();
  }

  @Override
  public void setAssemblyCount(final CustomAssemblyType p_type, int p_count) {
    int current = 0;
    // Online, the next page of the class is requested. Offline, TypeLoadCallback loads the class's
    // local resources instead.
    if (ConvertUtils.isNetworkAvailable(owner.context)) {
      // Pages start at 1: n cached items give page (n - 1) / 40 + 2, so 1 to 40 items request page
      // 2 and 41 request page 3, while an empty cache asks for page 1.
      final List listing = owner.repository.getAssemblies(
              p_type.getClassId());
      // next page to request, 40 items per page
      if (listing.size() == 0) 
       current = 1;
       else
      current = ((listing.size() - 1) / 40) + 2;
      owner.dataSource.downloadComponentsByClass(
          p_type.getClassId(), current, 40, 
          owner.context, new PageLoadCallback(this, p_type));
    } else
      owner.dataSource.loadLocalResources(p_type.getClassId(), 
          new TypeLoadCallback(owner, p_type));
  }

  @Override
  public void saveAssembly(final ScreenAssembly p_assembly) {
    AttributeWriter.applyAssembly(owner.context, p_assembly, owner.animator, 
            new SaveCallback(this, p_assembly));
  }

  @Override
  public void removeAssembly(final CustomAssemblyType p_type) {
    // Starts a change using the type's id on the animator; AddLocalCallback reports the resulting
    // module.
    LocalBgChanger.startChange(
        owner.context, p_type.getId(), owner.animator, new AddLocalCallback(this));
  }

}
