/*
 * On a click anywhere on the view, resets the keys of the owner's editor through
 * NineLockViewEditor; the clicked view is ignored.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

final class ClickListener implements android.view.View.OnClickListener {
	private ContourEditorHost owner;

	ClickListener(ContourEditorHost owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View container) {
		NineLockViewEditor.resetKeys(owner.editor);
	}
}//END
