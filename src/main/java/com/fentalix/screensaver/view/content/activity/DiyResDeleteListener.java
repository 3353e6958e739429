package com.fentalix.screensaver.view.content.activity;

import android.widget.Toast;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.adapter.DiyResourceListener;
import com.fentalix.tool.ResourceUtil;

final class DiyResDeleteListener
  implements DiyResourceListener
{
  private DiyResActivity activity;
  
  DiyResDeleteListener(DiyResActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void onResourceDeleted(CommonResource resource)
  {
    if (!AudioTool.isFastClick())
    {
      String chosenId = null;
      if (SettingsStore.getInstance(this.activity).getBoolean("lock_screen_random")) {
        chosenId = "-1";
      } else {
        chosenId = this.activity.prefs.getString("choose_id_screen", null);
      }
      // A resource that is currently in use can not be deleted
      if ((chosenId != null) && (resource.getResourceId().equals(chosenId))) {
        Toast.makeText(this.activity, this.activity.getResources().getString(ResourceUtil.getStringId(this.activity, "toast_del_resource_using")), 1).show();
      } else {
        ContentManager.getInstance(this.activity).isResourceDownloaded(resource);
      }
    }
  }
}
