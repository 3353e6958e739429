/*
 * Stop flag and Handler shared between MusicLayout and one progress thread. The thread sends a
 * message to the Handler once a second until stop sets the flag.
 */
package com.fentalix.screensaver.tools.music;

import android.os.Handler;

public final class ProgressTicker {

    boolean stopped = false;

    Handler handler;

    public ProgressTicker(Handler handler) {
        this.handler = handler;
    }

    public final void stop() {
        stopped = true;
    }
}
