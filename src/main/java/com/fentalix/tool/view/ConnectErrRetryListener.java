/*
 * Click handler that forwards each tap to the error view's retry method and holds no state of its
 * own.
 */
package com.fentalix.tool.view;

import android.view.View;

final class ConnectErrRetryListener implements View.OnClickListener {

	private ConnectErrView view;

	ConnectErrRetryListener(ConnectErrView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.retry();
	}

}
