package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.fentalix.view.tools.view.BaseDialog;

final class DetailBroadcastExitDialog
  extends BaseDialog
{
  private DetailBroadCast broadcast;
  
  DetailBroadcastExitDialog(DetailBroadCast broadcast1, Context context, String title, String message, String positiveText)
  {
    super(context, title, message, positiveText);
    this.broadcast = broadcast1;
  }
  
  @Override
  public final void negativeEvent() {}
  
  @Override
  public final void positionEvent()
  {
    dississ();
    this.broadcast.finish();
  }
}
