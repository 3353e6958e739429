package com.fentalix.screensaver.view.content.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SearchFlingListener
  implements GestureDetector.OnGestureListener
{
  private SearchResourceActivity activity;
  
  SearchFlingListener(SearchResourceActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final boolean onDown(MotionEvent motionEvent)
  {
    return false;
  }
  
  @Override
  public final boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY)
  {
    int centerX = this.activity.flowView.getCenterX();
    int centerY = this.activity.flowView.getCenterY();
    
    if (velocityX == 0.0F)
    {
        if (velocityY != 0.0F)
        {
            if ((centerY - motionEvent1.getY()) / velocityY > 0.0F) {
                activity.refreshKeywordFlow();
            } else {
                SearchResourceActivity.reshuffleKeywordFlow(activity);
            }
        }
    }
    else if (velocityY == 0.0F)
    {
        if ((centerX - motionEvent1.getX()) / velocityX > 0.0F) {
            activity.refreshKeywordFlow();
        } else {
            SearchResourceActivity.reshuffleKeywordFlow(activity);
        }
    }
    else if (((centerY - motionEvent1.getY()) / velocityY > 0.0F) && ((centerX - motionEvent1.getX()) / velocityX > 0.0F)) {
      activity.refreshKeywordFlow();
    } else {
      SearchResourceActivity.reshuffleKeywordFlow(activity);
    }
    return false;
  }
  
  @Override
  public final void onLongPress(MotionEvent motionEvent) {}
  
  @Override
  public final boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY)
  {
    return false;
  }
  
  @Override
  public final void onShowPress(MotionEvent motionEvent) {}
  
  @Override
  public final boolean onSingleTapUp(MotionEvent motionEvent)
  {
    return false;
  }
}
