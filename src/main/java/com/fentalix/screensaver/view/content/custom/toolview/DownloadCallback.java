/*
 * Callback pair used by the font handlers: onSuccess when a font copy finishes, onFailure when one
 * starts.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

interface DownloadCallback {
	public void onSuccess();

	public void onFailure();
}//END
