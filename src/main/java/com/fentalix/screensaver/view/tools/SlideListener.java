/*
 * Receives the start of a slide, then its finished result string with a pattern flag.
 */
package com.fentalix.screensaver.view.tools;

public interface SlideListener {

    void onSlideStart();

    void onSlideOver(String result, boolean lockpattern);
}
