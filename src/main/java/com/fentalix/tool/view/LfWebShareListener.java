/*
 * Share-button handler that builds share content for the current showUri with the share_weixin_web
 * key and hands it to ShareManager with the fixed arguments 1, false and 0.
 */
package com.fentalix.tool.view;

import android.view.View;

import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.loader.ShareContentBuilder;

final class LfWebShareListener implements View.OnClickListener {

  private LFWebActivity activity;

  LfWebShareListener(LFWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ShareManager.getInstance(activity)
        .share(
            new ShareContentBuilder(activity.getApplicationContext())
                .build(
                    "share_weixin_web",
                    activity.showUri,
                    null),
            1,
            false,
            0);
  }
}
