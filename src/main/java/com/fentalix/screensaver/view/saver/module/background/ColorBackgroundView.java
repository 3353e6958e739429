/*
 * Fills the whole module with one solid colour, parsed from the data string it is given, and has
 * no content to clear.
 */
package com.fentalix.screensaver.view.saver.module.background;

import android.content.Context;
import android.graphics.Color;

import com.fentalix.screensaver.view.saver.module.BaseModule2;

public class ColorBackgroundView extends BaseModule2 {
    public ColorBackgroundView(Context context) {
        super(context);
    }

    @Override
    public final void clearContent() {}

    @Override
    public final void onData(String data) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setBackgroundColor(Color.parseColor(data));
    }
}
