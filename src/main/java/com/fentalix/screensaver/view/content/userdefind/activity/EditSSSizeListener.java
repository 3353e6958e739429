/*
 * Uses the color picker callback for size: the received int becomes the owner's textSize and the
 * preview is restyled with the current color and progress.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class EditSSSizeListener implements ColorChangeListener {
	private EditSSText owner;

	EditSSSizeListener(EditSSText owner) {
		this.owner = owner;
	}

	@Override
	public final void onColorChanged(int newSize) {
		owner.textSize = newSize;
		owner.preview.setTextStyle(owner.textColor, owner.textSize, owner.progress);
	}

}
