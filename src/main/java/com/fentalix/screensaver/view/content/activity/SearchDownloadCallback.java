package com.fentalix.screensaver.view.content.activity;

import android.os.Message;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class SearchDownloadCallback
  extends ResultCallbackBase
{
  private SearchResourceActivity activity;
  
  SearchDownloadCallback(SearchResourceActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void onFinish()
  {
    this.activity.resultList.setEnabled(false);
  }
  
  @Override
  public final void onFileReady(String resourceId, String status)
  {
    this.activity.resultList.setEnabled(true);
    SearchResourceActivity.resetSearching(this.activity, false);
    if ("success".equals(status))
    {
      this.activity.loading = false;
      this.activity.refreshCount = 0;
      if (this.activity.adapter != null) {
        this.activity.adapter.notifyDataSetChanged();
      }
      Message message = this.activity.handler.obtainMessage();
      message.what = 11;
      this.activity.handler.sendMessageDelayed(message, 1000L);
    }
    else if ("screen_resource_nomore".equals(status))
    {
      SearchResourceActivity.onLoadOver(this.activity, resourceId);
    }
    else if (("download_err".equals(status)) || ("server_err".equals(status)))
    {
      SearchResourceActivity.onLoadFailed(this.activity, resourceId);
    }
  }
}
