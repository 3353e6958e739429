package com.fentalix.screensaver.view.content.activity;

import android.os.Message;
import android.view.View;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.adapter.ClassAdapter;

import java.util.List;

final class SearchLoadCallback
  extends ResultCallbackBase
{
  private SearchResourceActivity activity;
  
  SearchLoadCallback(SearchResourceActivity activity1)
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
    if (this.activity.dialogShown)
    {
      Message message = this.activity.handler.obtainMessage();
      message.what = 1;
      this.activity.handler.sendMessage(message);
    }
    this.activity.resultList.setEnabled(true);
    SearchResourceActivity.resetSearching(this.activity, false);
    List list = ContentManager.getInstance(this.activity).getDownloadedList("-11");
    if (list.size() == 0)
    {
      this.activity.noResultImage.setVisibility(View.VISIBLE);
      this.activity.resultList.setVisibility(8);
    }
    else if (list.size() < 18)
    {
      this.activity.footerView.setVisibility(8);
      this.activity.loading = true;
      this.activity.resourcesLoaded = true;
      this.activity.noResultImage.setVisibility(8);
      this.activity.resultList.setVisibility(View.VISIBLE);
    }
    else
    {
      this.activity.loading = false;
      this.activity.resourcesLoaded = false;
      this.activity.resultList.addFooterView(this.activity.footerView);
      this.activity.loadingView.setVisibility(View.VISIBLE);
      this.activity.loadFailView.setVisibility(8);
      this.activity.noResultImage.setVisibility(8);
      this.activity.resultList.setVisibility(View.VISIBLE);
    }
    this.activity.adapter = new ClassAdapter(this.activity, this.activity.getWindowManager().getDefaultDisplay().getWidth(), this.activity.getWindowManager().getDefaultDisplay().getHeight(), list);
    this.activity.resultList.setAdapter(this.activity.adapter);
  }
}
