/*
 * Completion callback for the font copy started after a network download finishes: success hides
 * the panel's progress and refreshes the grid, failure only refreshes, and both do nothing once
 * the grid is gone.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class ResourceLoadCallback implements DownloadCallback {

	private FontDownloadListener callbackOwner;

	ResourceLoadCallback(FontDownloadListener listener) {
		callbackOwner = listener;
	}

	@Override
	public void onSuccess() { 
		if (callbackOwner.panel.gridView != null) {
			callbackOwner.panel.hideProgress();
			callbackOwner.panel.gridView.refresh();
		}
	}

	@Override
	public void onFailure() {
		if (callbackOwner.panel.gridView != null) {
			callbackOwner.panel.gridView.refresh();
		}

	}
}//END
