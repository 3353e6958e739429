/*
 * Dialog for the detail download screen. The negative button closes the dialog and finishes the
 * activity, while the positive button sends a broadcast with a fixed action and then opens the
 * system wireless settings.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fentalix.view.tools.view.BaseDialog;

final class WifiSettingsDialog extends BaseDialog {

  private BaseDetailDaActivity activity;

  public WifiSettingsDialog(
      BaseDetailDaActivity activity,
      Context context,
      String title,
      String content,
      String positive,
      String negative) {
    super(context, title, content, positive, negative);
    this.activity = activity;
  }

  @Override
  public final void negativeEvent() {
    dississ();
    activity.finish();
  }

  @Override
  public final void positionEvent() {
    Intent intent = new Intent();
    // The broadcast goes out through the activity's context before the settings screen is started.
    intent.setAction("com.fentalix.entrance.da_activity.reflase");
    activity.context.sendBroadcast(intent);
    Intent intent2 = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
    activity.context.startActivity(intent2);
  }
}
