/*
 * Result callback for a Key: a result keyed "more" resets the keyboard's keys, and any other key,
 * null included, triggers the key's action notification; onFinish does nothing.
 */
package com.fentalix.screensaver.view.tools;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class MoreKeyActionListener extends ResultCallbackBase {

    private Key key;

    MoreKeyActionListener(final Key key) {
        this.key = key;
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onFileReady(String key1, String value) {
        if ("more".equals(key1)) {
            key.keyboard.resetKeys();
        } else {
            Key.notifyKeyAction(key);
        }
    }

}
