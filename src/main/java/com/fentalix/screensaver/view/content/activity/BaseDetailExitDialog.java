package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.view.tools.view.BaseDialog;

final class BaseDetailExitDialog
  extends BaseDialog
{
  private BaseDetail detail;
  
  BaseDetailExitDialog(BaseDetail detail1, Context context, String title, String message, String positiveText, String negativeText, boolean cancelable)
  {
    super(context, title, message, positiveText, negativeText, true);
    this.detail = detail1;
  }
  
  @Override
  public final void negativeEvent()
  {
    ContentManager2.clearStaleApps(this.detail);
    ContentManager2.uninstallStaleApps(this.detail);
    dississ();
  }
  
  @Override
  public final void positionEvent()
  {
    dississ();
  }
}
