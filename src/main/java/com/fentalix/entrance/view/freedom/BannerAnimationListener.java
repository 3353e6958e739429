/*
 * Tracks whether a banner slide animation is running by setting the banner's animating flag when
 * it starts and clearing it when it ends, which BannerEntranceView reads to divert touches.
 */
package com.fentalix.entrance.view.freedom;

import android.view.animation.Animation;

final class BannerAnimationListener
  implements Animation.AnimationListener
{
  private BannerEntranceView banner;

  BannerAnimationListener(BannerEntranceView paramBannerEntranceView)
  {
    this.banner = paramBannerEntranceView;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.banner.animating = false;
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    this.banner.animating = true;
  }
}
