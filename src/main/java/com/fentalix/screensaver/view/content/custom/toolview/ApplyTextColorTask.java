/*
 * Runnable that sets one color as the text color of each edit field in a ColorFontEditor, then
 * records that color in the editor's lock model.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.EditText;

final class ApplyTextColorTask implements Runnable {
    private ColorFontEditor editor;
    private final int color;

    ApplyTextColorTask(ColorFontEditor editor, int color) {
        this.editor = editor;
        this.color = color;
    }

    @Override
    public final void run() {
        for (EditText text : editor.editTexts) {
            text.setTextColor(color);
        }
        editor.lockModel.setTextColor(color);
    }
}
