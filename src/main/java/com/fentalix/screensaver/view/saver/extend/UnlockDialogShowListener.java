/*
 * When the advertising dialog appears, reads the on-screen position of its whole layout into a
 * local two-element array.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.DialogInterface;

final class UnlockDialogShowListener implements DialogInterface.OnShowListener {

	private UnlockAdDialog owner;

	UnlockDialogShowListener(UnlockAdDialog unlockAdDialog) {
		owner = unlockAdDialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		int[] wholeLayoutLocation = new int[2];
		owner.wholeLayout.getLocationOnScreen(wholeLayoutLocation);
	}

}
