package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.HomeLauncherManager;

final class SettingsHomesToggleClickListener
  implements View.OnClickListener
{
  private SettingsHomesActivity activity;
  
  SettingsHomesToggleClickListener(SettingsHomesActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void onClick(View view)
  {
    HomeLauncherManager.getInstance(this.activity).disableLaunchActivity();
    this.activity.homesLayout.setVisibility(View.GONE);
    this.activity.chooseLayout.setVisibility(View.VISIBLE);
  }
}
