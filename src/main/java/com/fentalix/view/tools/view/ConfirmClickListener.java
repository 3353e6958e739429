/*
 * Forwards each click on the dialog's confirm button to ConfirmDialog.onConfirm; the clicked view
 * is ignored.
 */
package com.fentalix.view.tools.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
		private ConfirmDialog dialog;
		
		ConfirmClickListener(ConfirmDialog dialog) {
			
		    this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View v) {

		    this.dialog.onConfirm();
		}
	}
