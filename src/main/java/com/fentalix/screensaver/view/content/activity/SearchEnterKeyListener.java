package com.fentalix.screensaver.view.content.activity;

import android.view.KeyEvent;
import android.view.View;

final class SearchEnterKeyListener
  implements View.OnKeyListener
{
  private SearchResourceActivity activity;
  
  SearchEnterKeyListener(SearchResourceActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Enter key pressed down triggers the search button
    if ((66 == keyCode) && (event.getAction() == 0))
    {
      this.activity.goButton.performClick();
      handled = true;
    }
    return handled;
  }
}
