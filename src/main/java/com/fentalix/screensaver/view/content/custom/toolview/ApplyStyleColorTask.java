/*
 * Runnable that takes one color and applies it as the style color to every edit field of a
 * ColorFontEditor, then stores the same color as the lock model's text halo color.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.EditText;

final class ApplyStyleColorTask implements Runnable {
    private ColorFontEditor editor;
    private final int color;

    ApplyStyleColorTask(ColorFontEditor editor, int color) {
        this.editor = editor;
        this.color = color;
    }

    @Override
    public final void run() {
        for (EditText text : editor.editTexts) {
            ColorFontEditor.applyStyleColor(editor, text, color);
        }
        editor.lockModel.setTextHaloColor(color);
    }
}
