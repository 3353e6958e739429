/*
 * Sizes a keyboard's keys once its width and height are known after layout. It derives a square
 * key size and paddings from the smaller side, sets the side margins, applies the key params,
 * posts a bounds update and enables drawing. It then unregisters itself so it runs only once.
 */
package com.fentalix.screensaver.view.tools;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class KeyboardSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    Keyboard keyboard;

    KeyboardSizeListener(final Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    public final void onGlobalLayout() {
        int x = keyboard.getWidth();
        int y = keyboard.getHeight();

        // Calculate sizes.
        final int minimumDiameter = Math.min(x, y);

        float factor = 0.75f;
        int keySize;
        int paddingHorizontal;
        int paddingVertical;

        // Runs once unless locked is true; while it is, factor drops by 0.03 per pass until keys
        // and vertical padding fit the height. For a 720x1000 nine grid: keySize 180, pressCount
        // 19, padding 19, side margins 32, and 3 children need 540+6*19=654, which fits.
        do {
            // Calculate key size, 3x3 arrangements + padding.
            keySize = (int) (minimumDiameter * factor / 3);

            keyboard.pressCount = (int) (keySize * 0.11);

            // Set line stroke size for radius.
            if (keyboard.nineGrid) {
                keyboard.linePaint.setStrokeWidth(keyboard.pressCount);
            }

            paddingHorizontal = (int) ((minimumDiameter - (keySize * 3)) / 9.33 + 0.5);
            ((ViewGroup.MarginLayoutParams) keyboard.getLayoutParams())
                    .setMargins(
                            (int) (paddingHorizontal * 1.665 + 0.5),
                            0,
                            (int) (paddingHorizontal * 1.665 + 0.5),
                            0);

            keyboard.setLayoutParams(keyboard.getLayoutParams());

            // Key groups spread the height left after four key rows over eight gaps, e.g.
            // (1000-720)/8 = 35 for a 720x1000 view; the nine grid reuses the horizontal padding.
            paddingVertical = keyboard.nineGrid ? paddingHorizontal : (y - (keySize << 2)) / 8;

            if (((keyboard.getChildCount() * keySize) + ((keyboard.getChildCount() << 1) * paddingVertical)) <= y) {
                break;
            }

            factor -= 0.03f;
        } while (keyboard.locked);

        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(keySize, keySize);
        layoutParams.setMargins(paddingHorizontal, paddingVertical,
                paddingHorizontal, paddingVertical);

        keyboard.setKeysLayoutParams(layoutParams);

        keyboard.handler.post(new KeyboardSizeRunnable(this));
        keyboard.setDrawEnabled(true);
        keyboard.initialized = true;

        keyboard.setDisplayMode(keyboard.displayMode);

        keyboard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
