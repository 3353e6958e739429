package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.view.tools.view.ConfirmDialog;

final class BaseDetailRemindDialog
  extends ConfirmDialog
{
  private BaseDetail detail;
  
  BaseDetailRemindDialog(BaseDetail detail1, Context context, String title, String message, String confirmText, String cancelText, String remindText)
  {
    super(context, title, message, confirmText, cancelText, remindText);
    this.detail = detail1;
  }
  
  @Override
  public final void onConfirm()
  {
    this.detail.initData();
    dismissDialog();
  }
  
  @Override
  public final void onDialogResult(boolean remindAgain)
  {
    if (remindAgain)
    {
      SharedPreferences.Editor editor = this.detail.productPrefs.edit();
      editor.putBoolean("key_hardscreen_remind", true);
      editor.commit();
    }
  }
  
  @Override
  public final void onCancel()
  {
    dismissDialog();
  }
}
