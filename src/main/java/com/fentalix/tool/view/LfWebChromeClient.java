/*
 * Chrome client that drives the web activity's progress bar and, when the activity started with an
 * empty title, fills the title view with the page's title.
 */
package com.fentalix.tool.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

final class LfWebChromeClient extends WebChromeClient {

  private LFWebActivity activity;

  LfWebChromeClient(LFWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProgressChanged(WebView view, int newProgress) {
    // Progress of 99 or 100 hides the bar, while 0 through 98 shows it at that value.
    if (newProgress > 98) {
      activity.progressBar.setVisibility(View.GONE);
    } else {
      activity.progressBar.setVisibility(View.VISIBLE);
      activity.progressBar.setProgress(newProgress);
    }
    super.onProgressChanged(view, newProgress);
  }

  @Override
  public final void onReceivedTitle(WebView view, String title) {
    // The title view is replaced only when titleEmpty is set, so any title that was given stays in
    // place.
    if (activity.titleEmpty) {
      TextView textView = (TextView) activity.findViewById(
          ResourceUtil.getViewId(activity.context, "strategy_activity_title"));
      textView.setText(title);
    }
    super.onReceivedTitle(view, title);
  }
}
