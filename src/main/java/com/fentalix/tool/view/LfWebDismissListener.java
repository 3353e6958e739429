/*
 * Dialog button handler with an empty click action, so a tap does no extra work.
 */
package com.fentalix.tool.view;

import android.content.DialogInterface;

final class LfWebDismissListener implements DialogInterface.OnClickListener {
	LfWebDismissListener(LFWebActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
