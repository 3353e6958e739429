/*
 * Posted task that presses the keys at list indices 0, 1, 2, 5 and 8 of a keyboard, in that order,
 * then clears the drag start point and redraws.
 */
package com.fentalix.screensaver.view.tools;

final class KeyboardHighlightRunnable implements Runnable {

    private Keyboard keyboard;

    KeyboardHighlightRunnable(final Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    public final void run() {
        int len = keyboard.keys.size();
        for (int i = 0; i < len; i++) {
            final KeyItem item = (KeyItem) keyboard.keys.get(i);

            switch (i) {
              case 0:
              case 1:
              case 2:
              case 5:
              case 8:
                  keyboard.pressKey(item);
                  break;
            }
        }
        keyboard.startPoint.set(-1, -1);
        keyboard.invalidate();
    }
}
