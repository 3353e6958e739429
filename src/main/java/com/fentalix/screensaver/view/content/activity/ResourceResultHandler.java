package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

final class ResourceResultHandler
  extends Handler
{
  private SearchResourceActivity activity;
  
  ResourceResultHandler(SearchResourceActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 1)
    {
      if (this.activity.dialogShown)
      {
        SearchResourceActivity.resetDialogShown(this.activity, false);
        this.activity.waitDialog.dismiss();
      }
    }
    else if (message.what == 2)
    {
      if ((this.activity.refreshCount > 0) && (this.activity.adapter != null) && (this.activity.canRefresh) && (this.activity.scrollIdle) && (!this.activity.searching))
      {
        this.activity.refreshCount = 0;
        this.activity.adapter.notifyDataSetChanged();
      }
    }
    else if ((11 == message.what) && (this.activity.adapter != null) && (this.activity.canRefresh) && (this.activity.scrollIdle) && (!this.activity.searching)) {
      this.activity.adapter.notifyDataSetChanged();
    }
  }
}
