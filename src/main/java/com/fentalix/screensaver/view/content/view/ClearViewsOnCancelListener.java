/*
 * Cancel listener that ExitDialog.show puts on its dialog. On cancel it removes every child from
 * the layout it was given, which also detaches any custom view placed there.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.DialogInterface;
import android.widget.LinearLayout;

final class ClearViewsOnCancelListener implements DialogInterface.OnCancelListener {
	private final LinearLayout container;

	ClearViewsOnCancelListener(ExitDialog dialog, LinearLayout container) {
		this.container = container;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		this.container.removeAllViews();
	}
}
