/*
 * Shows a background image through the image module base class, which reads its data under the key
 * "bg".
 */
package com.fentalix.screensaver.view.saver.module.background;

import android.content.Context;

import com.fentalix.screensaver.view.saver.module.ImageModule2;

public class DefaultBackgroundView extends ImageModule2 {
    public DefaultBackgroundView(Context context) {
        super(context);
        setDataKey("bg");
    }
}
