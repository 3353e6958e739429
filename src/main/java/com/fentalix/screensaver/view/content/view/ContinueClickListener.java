/*
 * Click handler for ExitDialog's stay button: it only cancels the owner's dialog, so onConfirm is
 * never called.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {
	private ExitDialog owner;

	ContinueClickListener(ExitDialog exitDialog) {
		this.owner = exitDialog;
	}

	public final void onClick(View view) {
		this.owner.dialog.cancel();
	}
}
