package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.screensaver.controler.content.ContentPrefs;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.LFWebActivity;

final class UpdatesWebClickListener
  implements View.OnClickListener
{
  private ScreenMainActivity activity;
  private final Bundle bundle;
  private final String className;
  
  UpdatesWebClickListener(ScreenMainActivity activity1, Bundle bundle1, String str)
  {
    this.activity = activity1;
    this.bundle = bundle1;
    this.className = str;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    this.bundle.putString("title", this.activity.getResources().getString(ResourceUtil.getStringId(this.activity, "look_for_updates_title")));
    this.bundle.putString("goToText", this.activity.getResources().getString(ResourceUtil.getStringId(this.activity, "look_for_updates_btn")));
    this.bundle.putString("goToClass", this.className);
    this.bundle.putString("showUri", ContentPrefs.getUpdateUrl(this.activity));
    intent.putExtras(this.bundle);
    intent.setClass(this.activity, LFWebActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
