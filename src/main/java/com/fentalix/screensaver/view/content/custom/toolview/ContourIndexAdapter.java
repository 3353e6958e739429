/*
 * Passes each color picked in a color picker straight to the editor as its track color.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class ContourIndexAdapter implements ColorChangeListener {
	private NineLockViewEditor editor;

	ContourIndexAdapter(NineLockViewEditor nineLockViewEditor){
		editor = nineLockViewEditor;
	}
	
    @Override
    public final void onColorChanged(int color) {
        editor.setTrackColor(color);
    }
}
