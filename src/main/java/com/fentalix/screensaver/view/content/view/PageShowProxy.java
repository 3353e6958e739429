/*
 * Thin wrapper that forwards each goToPage call to PageShowView.access$2400, passing the wrapped
 * view and the page index.
 */
package com.fentalix.screensaver.view.content.view;

public class PageShowProxy {
	final PageShowView pageView;

	PageShowProxy(PageShowView paramPageShowView) {
		this.pageView = paramPageShowView;
	}

	public void goToPage(int paramInt) {
		PageShowView.access$2400(pageView, paramInt);
	}
}
