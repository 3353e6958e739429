/*
 * Runnable that moves editing into one EditText. It makes the field focusable, focuses it, opens
 * the soft keyboard for it through InputMethodManager, and selects its text so the next key
 * replaces it.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardTask implements Runnable {
    private ColorFontEditor editor;
    private final EditText text;

    ShowKeyboardTask(ColorFontEditor editor, EditText text) {
        this.editor = editor;
        this.text = text;
    }

    @Override
    public final void run() {
        // The field must be focusable before requestFocus can succeed.
        text.setFocusableInTouchMode(true);
        text.setFocusable(true);
        text.requestFocus();
        ((InputMethodManager) editor.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(text, 0);
        text.selectAll();
    }
}
