/*
 * Stores each new color in the owner's textColor field, then restyles the preview with that color
 * plus the current size and progress.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class EditSSColorListener implements ColorChangeListener {
	private EditSSText owner;

	EditSSColorListener(EditSSText owner) {
		this.owner = owner;
	}

	@Override
	public final void onColorChanged(int newColor) {
		owner.textColor = newColor;
		owner.preview.setTextStyle(owner.textColor, owner.textSize, owner.progress);
	}

}
