package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.view.LFWebActivity;

final class ClassLaunchClickListener
  implements View.OnClickListener
{
  private ScreenMainActivity activity;
  private final String className;
  private final Bundle extras;
  
  ClassLaunchClickListener(ScreenMainActivity activity1, String className1, Bundle extras1)
  {
    this.activity = activity1;
    this.className = className1;
    this.extras = extras1;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      Class targetClass = Class.forName(this.className);
      Intent intent = new Intent();
      intent.putExtras(this.extras);
      intent.setClass(this.activity, targetClass);
      this.activity.startActivity(intent);
      this.activity.finish();
      return;
    }
    catch (ClassNotFoundException e)
    {
      // Fall back to the web page when the target class is not available
      e.printStackTrace();
      Intent intent = new Intent();
      intent.putExtras(this.extras);
      intent.setClass(this.activity, LFWebActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }
}
