/*
 * Posted to the main looper by BgChangeTask once the background template is parsed, it reports
 * "change_success" with the original type to the listener.
 */
package com.fentalix.screensaver.view.content.custom.local;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class BgSuccessTask implements Runnable {
    private final ResultCallbackBase listener;
    private final String type;

    BgSuccessTask(final BgChangeTask bgChangeTask, final ResultCallbackBase listener, final String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public final void run() {
        this.listener.onFileReady(this.type, "change_success");
    }
}
