/*
 * Tracks which character field of the editor has focus. Each field gets its own listener holding
 * its index, and when that field gains focus the index is stored as focusIndex.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

final class CharFocusListener implements View.OnFocusChangeListener {
    private EditBoardPreDrawListener listener;
    private int index;

    CharFocusListener(EditBoardPreDrawListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            listener.editor.focusIndex = index;
        }
    }
}
