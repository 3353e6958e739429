/*
 * Posted task that recomputes every key's bounds, replays the keyboard's pressed sequence by
 * pressing highlighted keys in position order, reports the sequence to the slide listener and
 * redraws.
 */
package com.fentalix.screensaver.view.tools;

import java.util.List;

final class KeyboardLayoutRunnable implements Runnable {

    private Keyboard keyboard;

    KeyboardLayoutRunnable(final Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    public final void run() {
        for (KeyItem k : (List<KeyItem>) keyboard.keys) {
            keyboard.updateKeyBounds(k);
        }

        keyboard.lastPressedKey = null;

        int pressIndex = 0;

        while (pressIndex != keyboard.pressedSequence.length()) {
            for (int i = 0; i < keyboard.keys.size(); i++) {
                KeyItem item = (KeyItem) keyboard.keys.get(i);
                // Positions are one-based: for a three-step sequence this presses the highlighted
                // keys at positions 1, 2 and 3 in turn, scanning again from the first key for each
                // step.
                if (pressIndex == item.position - 1
                        && item.highlighted) {
                    keyboard.pressKey(item);
                    pressIndex++;
                    break;
                }
            }
        }
        if (keyboard.slideListener != null) {
            keyboard.slideListener.onSlideOver(keyboard.pressedSequence, true);
        }

        keyboard.startPoint.set(-1, -1);
        keyboard.invalidate();
    }
}
