/*
 * On any result string, makes the owner's normal key reload its content; the string itself is
 * never read.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.tools.ResultListener;

final class EditSudokuCancelListener implements ResultListener {
	private EditSudokuBtnBg owner;

	EditSudokuCancelListener(EditSudokuBtnBg owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(String result) {
		owner.normalKey.loadContent();
	}

}
