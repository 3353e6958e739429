package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class DAViewAnimPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  private final ImageView imageView;
  
  DAViewAnimPreDrawListener(DAActivity activity, ImageView view)
  {
    this.imageView = view;
  }
  
  @Override
  public final boolean onPreDraw()
  {
    this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
    ((AnimationDrawable)this.imageView.getBackground()).start();
    return true;
  }
}
