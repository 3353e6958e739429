package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.view.tools.view.BaseDialog;

final class DetailBroadcastConfirmDialog
  extends BaseDialog
{
  private DetailBroadCast$1 owner;
  private final Intent intent;
  
  DetailBroadcastConfirmDialog(DetailBroadCast$1 owner1, Context context, String title, String message, String update, String confirm, boolean cancelable, Intent intent1)
  {
    super(context, title, message, update, confirm, true);
    this.owner = owner1;
    this.intent = intent1;
  }
  
  @Override
  public final void negativeEvent()
  {
    this.owner.activity.updateDialog.dississ();
    ContentManager downloadManager = ContentManager.getInstance(this.owner.activity);
    String value = this.intent.getExtras().getString("value");
    downloadManager.applyScreen(value);
    this.owner.activity.onScreenApplied();
  }
  
  @Override
  public final void positionEvent()
  {
    this.owner.activity.updateDialog.dississ();
  }
}
