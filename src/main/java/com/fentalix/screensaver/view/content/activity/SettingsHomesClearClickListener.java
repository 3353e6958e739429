package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.HomeLauncherManager;

final class SettingsHomesClearClickListener
  implements View.OnClickListener
{
  private SettingsHomesActivity activity;
  
  SettingsHomesClearClickListener(SettingsHomesActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void onClick(View view)
  {
    SettingsHomesActivity.access$2700(this.activity, true);
    HomeLauncherManager.getInstance(this.activity).disableLaunchActivity();
    ConvertUtils.clearHomeDefault(this.activity);
  }
}
