package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.view.content.selection.DesktopChooserDialog;

final class SettingsHomesDialogClickListener
  implements View.OnClickListener
{
  private SettingsHomesActivity activity;
  
  SettingsHomesDialogClickListener(SettingsHomesActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void onClick(View view)
  {
    SettingsHomesActivity.access$2700(this.activity, true);
    new DesktopChooserDialog(this.activity).show();
  }
}
