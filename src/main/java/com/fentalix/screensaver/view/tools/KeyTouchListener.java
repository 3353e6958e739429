/*
 * Acts only on ACTION_UP: it reports the key's code to the click listener when the key is not
 * editable, and passes the key itself to its KeyClickListener.
 */
package com.fentalix.screensaver.view.tools;

import android.view.MotionEvent;
import android.view.View;

final class KeyTouchListener implements View.OnTouchListener {

    private Key key;

    KeyTouchListener(final Key key) {
        this.key = key;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (key.clickListener != null && !key.editable) {
                key.getText();
                key.clickListener.onResult(key.code);
            }
            if (key.keyClickListener != null) {
                key.getText();
                key.keyClickListener.onKeyClick(key);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
