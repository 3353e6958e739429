package com.fentalix.screensaver.view.content.activity;

final class SearchKeywordsRefreshRunnable
  implements Runnable
{
  private SearchKeywordsCallback owner;
  
  SearchKeywordsRefreshRunnable(SearchKeywordsCallback callback)
  {
    this.owner = callback;
  }
  
  @Override
  public final void run()
  {
	  SearchResourceActivity.fillFlow(owner.activity.flowView, owner.activity.keywords);
	  owner.activity.flowView.show(1);
  }
}
