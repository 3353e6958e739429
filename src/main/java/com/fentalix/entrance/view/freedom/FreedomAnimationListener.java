/*
 * Sets the FreedomEntranceView's animating flag to true when an animation starts and back to false
 * when it ends; a repeat changes nothing.
 */
package com.fentalix.entrance.view.freedom;

import android.view.animation.Animation;

final class FreedomAnimationListener
  implements Animation.AnimationListener
{
  private FreedomEntranceView freedomView;

  FreedomAnimationListener(FreedomEntranceView paramFreedomEntranceView)
  {
    this.freedomView = paramFreedomEntranceView;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.freedomView.animating = false;
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    this.freedomView.animating = true;
  }
}
