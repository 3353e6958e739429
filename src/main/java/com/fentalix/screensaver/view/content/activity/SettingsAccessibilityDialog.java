package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.fentalix.view.tools.view.BaseDialog;

final class SettingsAccessibilityDialog
  extends BaseDialog
{
  private SettingsActivity activity;
  
  SettingsAccessibilityDialog(SettingsActivity activity1, Context context, String title, String message, String positiveText, String negativeText, boolean cancelable)
  {
    super(context, title, message, positiveText, negativeText, true);
    this.activity = activity1;
  }
  
  @Override
  public final void negativeEvent()
  {
    this.activity.pendingIconShow = true;
    Context context = this.activity;
    if (Build.VERSION.SDK_INT >= 19)
    {
      context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
      Toast.makeText(context, "勾选拉风锁屏后按返回键即可。", Toast.LENGTH_LONG).show();
    }
    else
    {
      Intent intent = new Intent();
      intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
      context.startActivity(intent);
    }
    dississ();
  }
  
  @Override
  public final void positionEvent()
  {
    dississ();
  }
}
