/*
 * When run, applies one color value, fixed at construction, to both the keyboard's paint and the
 * lock model's track.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class PendingIndexRunnable implements Runnable {
	
	private final int index;
	private NineLockViewEditor editor;

	PendingIndexRunnable(NineLockViewEditor viewEditor, int index){
		editor = viewEditor;
        this.index = index;
	}
	
    @Override
    public final void run() {
        editor.keyboard.setPaintColor(index);
        editor.lockModel.setTrackColor(index);
    }
}
