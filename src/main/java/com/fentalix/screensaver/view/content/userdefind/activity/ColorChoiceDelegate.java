/*
 * Forwards each colour reported by the colour picker to the host editor's tip board, so a picked
 * colour is applied to the tips at once.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class ColorChoiceDelegate implements ColorChangeListener {

	private EditSudokuLineColorAndText host;
	
	ColorChoiceDelegate(EditSudokuLineColorAndText self) {
		this.host = self;
	}
	
	@Override
	public final void onColorChanged(int color) {
		host.tipboard.setColor(color);
	}
}
