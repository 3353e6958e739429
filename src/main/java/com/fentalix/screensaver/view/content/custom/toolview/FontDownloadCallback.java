/*
 * Used when a font that is already downloaded is tapped: success hides the panel's progress and
 * refreshes the grid, failure only refreshes it, and both do nothing once the panel's grid is
 * gone.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class FontDownloadCallback implements DownloadCallback {
	private FontItemListener listener;

	FontDownloadCallback(FontItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		if (listener.panel.gridView != null) {
			listener.panel.hideProgress();
			listener.panel.gridView.refresh();
		}
	}

	@Override
	public void onFailure() {
		if (listener.panel.gridView != null) {
			listener.panel.gridView.refresh();
		}

	}
}//END
