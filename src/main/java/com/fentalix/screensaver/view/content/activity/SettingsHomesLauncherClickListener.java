package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

final class SettingsHomesLauncherClickListener
  implements View.OnClickListener
{
  private SettingsHomesActivity activity;
  
  SettingsHomesLauncherClickListener(SettingsHomesActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void onClick(View view)
  {
    SettingsHomesActivity.access$2700(this.activity, true);
    if (ConvertUtils.isDefaultHome(this.activity))
    {
      this.activity.clearLauncherImage.setImageResource(ResourceUtil.getDrawableId(this.activity, "settings_dialog_clearlauncher_off"));
      this.activity.setLauncherImage.setImageResource(ResourceUtil.getDrawableId(this.activity, "settings_dialog_setlauncher_on"));
      this.activity.clearLauncherImage.setEnabled(false);
      this.activity.setLauncherImage.setEnabled(true);
    }
  }
}
