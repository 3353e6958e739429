/*
 * Click handler that forwards each tap to the error view's openSettings method.
 */
package com.fentalix.tool.view;

import android.view.View;

final class ConnectErrActionListener implements View.OnClickListener {
	private ConnectErrView view;
	ConnectErrActionListener(ConnectErrView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.openSettings();
	}

}
