package com.fentalix.screensaver.view.content.activity;

import com.fentalix.da.wrapper.FeatureGate;
import com.fentalix.da.wrapper.FeatureItem;

final class DAPayCallback
  extends FeatureGate
{
  private DAActivity activity;
  
  DAPayCallback(DAActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void markGranted(FeatureItem item)
  {
    super.markGranted(item);
    this.activity.payOver();
  }
}
