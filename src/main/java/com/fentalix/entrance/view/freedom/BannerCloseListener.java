/*
 * Click handler for the banner's close button; a click calls reset, which stops the rotation and
 * clears the banner's views.
 */
package com.fentalix.entrance.view.freedom;

import android.view.View;

final class BannerCloseListener
  implements View.OnClickListener
{
  private BannerEntranceView banner;

  BannerCloseListener(BannerEntranceView paramBannerEntranceView)
  {
    this.banner = paramBannerEntranceView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.banner.reset();
  }
}
