/*
 * Callback that KeyTouchListener calls with the touched key when a touch lifts.
 */
package com.fentalix.screensaver.view.tools;

public interface KeyClickListener {

    void onKeyClick(Key key);
}
