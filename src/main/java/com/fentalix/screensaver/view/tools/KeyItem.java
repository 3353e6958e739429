/*
 * Per-key record for a keyboard: its view, hit bounds, highlight flag and one-based place in the
 * pressed sequence, where 0 is never matched on replay.
 */
package com.fentalix.screensaver.view.tools;

import android.graphics.RectF;
import android.view.View;

final class KeyItem {

    View view;
    RectF bounds;
    boolean highlighted;
    int position = 0;

    public KeyItem(final Keyboard keyboard, final View view) {
        this.view = view;
    }
}
