/*
 * Gives a picked halo color alpha 0x88 and posts ApplyStyleColorTask on the editor's view so the
 * change lands on that view's thread.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Color;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class HaloColorListener implements ColorChangeListener {
	private ColorFontEditor editor;

	HaloColorListener(ColorFontEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onColorChanged(final int color) {
		// Example: 0xFF3366CC prints as "ff3366cc" and becomes "#883366cc"; this relies on the hex
		// string having eight digits.
		String colorText = "#88" + Integer.toHexString(color).substring(2);
		int colorChose = Color.parseColor(colorText);
		editor.getView().post(new ApplyStyleColorTask(editor, colorChose));
	}
}//END
