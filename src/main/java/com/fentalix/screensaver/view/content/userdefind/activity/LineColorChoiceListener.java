package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class LineColorChoiceListener implements ColorChangeListener {

	private EditSudokuLineColorAndText host;

	LineColorChoiceListener(EditSudokuLineColorAndText self) {
		this.host = self;
	}

	@Override
	public final void onColorChanged(int color) {
		host.keyboard.setNormalColor(color);
	}
}
