/*
 * On any result string, tells the owner's passed key to save its content; the result value is
 * ignored.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.tools.ResultListener;

final class EditSudokuConfirmListener implements ResultListener {
	private EditSudokuBtnBg owner;

	EditSudokuConfirmListener(EditSudokuBtnBg owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(String result) {
		owner.passedKey.saveContent();
	}

}
