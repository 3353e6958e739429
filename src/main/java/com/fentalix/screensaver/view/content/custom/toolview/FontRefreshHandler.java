/*
 * Redraws the panel's grid whenever any message arrives; the grid is not null-checked here, so it
 * must exist.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.os.Message;

final class FontRefreshHandler extends Handler {
	private DiyFontPanel panel;

	FontRefreshHandler(DiyFontPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message msg) {
		panel.gridView.refresh();
		super.handleMessage(msg);
	}
}//END
