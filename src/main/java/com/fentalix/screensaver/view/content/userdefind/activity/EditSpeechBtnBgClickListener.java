/*
 * Click handler that makes the owner's editor load its content on any tap, whichever view was
 * clicked.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

final class EditSpeechBtnBgClickListener implements View.OnClickListener {
	private EditSpeechBtnBg owner;

	EditSpeechBtnBgClickListener(EditSpeechBtnBg edit) {
		owner = edit;
	}

	@Override
	public final void onClick(View view) {
		owner.editor.loadContent();
	}

}
