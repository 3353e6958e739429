/*
 * Confirm-button click handler for ExitDialog: it cancels the owner's dialog, which also fires the
 * cancel listener set in show, and then calls onConfirm.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;

final class CancelAndExitListener implements View.OnClickListener {
	private ExitDialog owner;

	CancelAndExitListener(ExitDialog exitDialog) {
		this.owner = exitDialog;

	}

	public final void onClick(View view) {
		this.owner.dialog.cancel();
		this.owner.onConfirm();
	}
}
