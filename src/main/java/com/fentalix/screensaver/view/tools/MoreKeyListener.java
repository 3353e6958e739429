/*
 * Resets the owning keyboard's keys when the result key is "more" and otherwise, null included,
 * notifies the key's action; finishing has no effect.
 */
package com.fentalix.screensaver.view.tools;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class MoreKeyListener extends ResultCallbackBase {

    private Key key;

    MoreKeyListener(final Key key) {
        this.key = key;
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onFileReady(final String key1, final String value) {
        if ("more".equals(key1)) {
            key.keyboard.resetKeys();
        } else {
            Key.notifyKeyAction(key);
        }
    }
}
