/*
 * Forwards picker color changes to the ColorToolView. The color is saved into the resource as
 * lowercase hex with no leading #, and then the view reports the change.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;

final class ColorToolChangeListener implements ColorChangeListener {
    private ColorToolView owner;

    ColorToolChangeListener(ColorToolView toolView) {
        owner = toolView;
    }

    @Override
    public final void onColorChanged(int color) {
        owner.getResource().setValue(Integer.toHexString(color));
        owner.notifyChanged();
    }
}
