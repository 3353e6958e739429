package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.view.tools.view.BaseDialog;

final class DetailBroadcastConfirmDialog
  extends BaseDialog
{
  private DetailBroadCast owner;
  private final Intent intent;
  
  DetailBroadcastConfirmDialog(DetailBroadCast owner1, Context context, String title, String message, String update, String confirm, boolean cancelable, Intent intent1)
  {
    super(context, title, message, update, confirm, true);
    this.owner = owner1;
    this.intent = intent1;
  }
  
  @Override
  public final void negativeEvent()
  {
    this.owner.updateDialog.dississ();
    ContentManager downloadManager = ContentManager.getInstance(this.owner);
    String value = this.intent.getExtras().getString("value");
    downloadManager.applyScreen(value);
    this.owner.showDownloadNotification();
  }
  
  @Override
  public final void positionEvent()
  {
    this.owner.updateDialog.dississ();
  }
}
