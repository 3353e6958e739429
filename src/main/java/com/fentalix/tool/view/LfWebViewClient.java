/*
 * Web view client that keeps the back and forward button backgrounds in step with navigation
 * history after each page load. It loads every followed link inside the same web view and shows
 * the bottom bar when a link is followed.
 */
package com.fentalix.tool.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentalix.tool.ResourceUtil;

final class LfWebViewClient extends WebViewClient {

	private LFWebActivity activity;

	LfWebViewClient(LFWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Checking at page finish means the buttons reflect history that already includes the page
		// just loaded.
		if (activity.webView.canGoBack()) {
			activity.backButton.setBackgroundResource(
				ResourceUtil.getDrawableId(activity.context, "dw_btn_bot_left"));
		} else {
			activity.backButton.setBackgroundResource(
				ResourceUtil.getDrawableId(activity.context, "btn_bot_back_disable"));
		}
		if (activity.webView.canGoForward()) {
			activity.forwardButton.setBackgroundResource(
				ResourceUtil.getDrawableId(activity.context, "dw_btn_bot_right"));
		} else {
			activity.forwardButton.setBackgroundResource(
				ResourceUtil.getDrawableId(activity.context, "btn_bot_right_disable"));
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(
			WebView view, String url) {
		// Returning true after loadUrl keeps the navigation in this web view instead of passing
		// the URL on, and the bottom bar becomes visible on the first followed link.
		activity.findViewById(
			ResourceUtil.getViewId(activity.context, "strategy_activity_bottom"))
				.setVisibility(View.VISIBLE);
		view.loadUrl(url);
		return true;
	}

}
