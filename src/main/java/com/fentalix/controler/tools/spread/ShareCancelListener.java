/*
 * When the share dialog is cancelled, this saves the SpreadDialog's enabled flag under the given
 * key through the owning ShareManager's editor and commits it.
 */
package com.fentalix.controler.tools.spread;

import android.content.DialogInterface;

import com.fentalix.controler.tools.spread.view.SpreadDialog;

final class ShareCancelListener implements DialogInterface.OnCancelListener {
	private final String key;
	private final SpreadDialog dialog;
	private ShareManager owner;

	ShareCancelListener(ShareManager owner, String key,SpreadDialog dialog) {
		this.owner = owner;
		this.key = key;
		this.dialog=dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Reads the SpreadDialog captured at construction, not the DialogInterface argument.
		owner.editor.putBoolean(key, this.dialog.isEnabled());
		owner.editor.commit();
	}
}
