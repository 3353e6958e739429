package com.fentalix.screensaver.view.content.activity;

import com.fentalix.controler.tools.ToggleListener;

final class BaseDeskDetailListener
  implements ToggleListener
{
  private BaseDeskDetail detail;
  
  BaseDeskDetailListener(BaseDeskDetail detail1)
  {
    this.detail = detail1;
  }
  
  @Override
  public final void onLevelChanged(int level) {}
  
  @Override
  public final void onEnabledChanged(boolean enabled)
  {
    this.detail.initData();
  }
}
