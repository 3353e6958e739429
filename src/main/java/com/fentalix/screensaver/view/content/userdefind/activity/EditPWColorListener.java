/*
 * Picker listener that applies each newly chosen color straight to the owner's tip board text,
 * without storing it anywhere else.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class EditPWColorListener implements ColorChangeListener {
	private EditPWColorAndText owner;

	EditPWColorListener(EditPWColorAndText owner) {
		this.owner = owner;
	}

	@Override
	public final void onColorChanged(int newColor) {
		owner.tipboard.setTextColor(newColor);
	}

}
