/*
 * When the advertising dialog is cancelled, clears any running or filled-after animations on its
 * views and finishes the hosting Activity, which must be the dialog's context.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.content.DialogInterface;

final class UnlockDialogCancelListener implements DialogInterface.OnCancelListener {

	private UnlockAdDialog owner;
	
	

	UnlockDialogCancelListener(UnlockAdDialog unlockAdDialog) {
		owner = unlockAdDialog;
	}



	@Override
	public void onCancel(DialogInterface dialog) {
		owner.rootView.clearAnimation();
		owner.wholeLayout.clearAnimation();
		((Activity)owner.context).finish();
	}

}
