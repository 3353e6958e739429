package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.view.ExitDialog;

final class BaseDetailDialogCallback
  extends ExitDialog
{
  private BaseDetail detail;
  
  BaseDetailDialogCallback(BaseDetail detail1, Context context)
  {
    super(context);
    this.detail = detail1;
  }
  
  @Override
  public final void onConfirm()
  {
    this.detail.dataReady = true;
    this.detail.finish();
    ConvertUtils.exitApp(this.detail);
    try
    {
      DataCollector.collect(this.detail);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
