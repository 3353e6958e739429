/*
 * Text watcher for one single-character field of the editor. On any non-empty change, it stores
 * the first character as that field's button text in the lock model and moves editing to the next
 * field, so typing steps through the fields in order.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.text.Editable;
import android.text.TextWatcher;

final class CharInputWatcher implements TextWatcher {
    private EditBoardPreDrawListener listener;
    private int index;

    CharInputWatcher(EditBoardPreDrawListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            listener.editor.lockModel.setButtonText(index, s.charAt(0));
            int next = index + 1;
            // The last field has no next field, so editing stays on it.
            if (next < listener.editor.editTexts.length) {
                ColorFontEditor.requestEdit(listener.editor, listener.editor.editTexts[next]);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
