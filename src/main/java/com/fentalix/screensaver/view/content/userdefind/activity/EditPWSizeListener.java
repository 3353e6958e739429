/*
 * Reuses the color picker callback for size: the int it receives is passed as a text size to the
 * owner's size choice view.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class EditPWSizeListener implements ColorChangeListener {
	private EditPWColorAndText owner;

	EditPWSizeListener(EditPWColorAndText owner) {
		this.owner = owner;
	}

	@Override
	public final void onColorChanged(int newSize) {
		owner.sizeChoice.setTextSize(newSize);
	}

}
