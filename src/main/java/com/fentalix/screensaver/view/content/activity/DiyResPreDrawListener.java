package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class DiyResPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  private DiyResActivity activity;
  
  DiyResPreDrawListener(DiyResActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final boolean onPreDraw()
  {
    ((AnimationDrawable)this.activity.loadingView.getBackground()).start();
    return true;
  }
}
