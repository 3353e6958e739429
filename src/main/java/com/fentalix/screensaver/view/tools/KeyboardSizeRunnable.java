/*
 * Posted task that recomputes the bounds of every key on the listener's keyboard, in list order,
 * after the size listener has set the key layout params.
 */
package com.fentalix.screensaver.view.tools;

final class KeyboardSizeRunnable implements Runnable {

    private KeyboardSizeListener sizeListener;

    KeyboardSizeRunnable(final KeyboardSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public final void run() {
        final int mSize = sizeListener.keyboard.keys.size();
        KeyItem mKeyItem = null;
        for (int i = 0; i < mSize; i++) {
            mKeyItem = (KeyItem) sizeListener.keyboard.keys.get(i);
            sizeListener.keyboard.updateKeyBounds(mKeyItem);
        }
    }
}
