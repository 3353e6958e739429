/*
 * Picker listener that sets each newly chosen color on the owner's tip board text at once, keeping
 * no copy of the color.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class EditSpeechColorListener implements ColorChangeListener {
	private EditSpeechColorAndText owner;

	EditSpeechColorListener(EditSpeechColorAndText activity) {
		this.owner = activity;
	}

	@Override
	public final void onColorChanged(int newColor) {
		owner.tipboard.setTextColor(newColor);
	}

}
