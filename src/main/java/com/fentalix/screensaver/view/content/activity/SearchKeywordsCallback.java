package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class SearchKeywordsCallback
  extends ResultCallbackBase
{
  final SearchResourceActivity activity;
  
  SearchKeywordsCallback(SearchResourceActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void onFinish() {}
  
  @Override
  public final void onFileReady(String resourceId, String status)
  {
    this.activity.keywords = ContentManager.getInstance(this.activity).getTagNames();
    this.activity.runOnUiThread(new SearchKeywordsRefreshRunnable(this));
  }
}
