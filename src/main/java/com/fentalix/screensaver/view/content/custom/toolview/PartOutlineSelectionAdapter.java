/*
 * Turns a clicked contour item into an animated tip on the editor, passing along the cell's
 * holder.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

final class PartOutlineSelectionAdapter implements ItemClickListener {
	
	private NineLockViewEditor editor;

	PartOutlineSelectionAdapter(NineLockViewEditor nineLockViewEditor){
		editor = nineLockViewEditor;
	}
	
    @Override
    public final void onItemClick(ContourViewHolder hodler,
            ScreenAssembly item) {
        // The item must be a PartOutLine; otherwise the cast throws ClassCastException.
        editor.showAnimatedTip(hodler, (PartOutLine) item);
    }
}
