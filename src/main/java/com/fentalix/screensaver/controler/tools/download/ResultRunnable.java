/*
 * Carries a download's result code and stream onto the main thread and reports them through
 * AsyncTaskBase.onProgressUpdate. Code -3 hands over the stream with "success", and -4 and -5 hand
 * over null with "server_err" or "download_err". Other codes call nothing.
 */
package com.fentalix.screensaver.controler.tools.download;

import com.fentalix.screensaver.controler.tools.AsyncTaskBase;

import java.io.InputStream;

/**
 * 子线程回调主线程帮助类
 */
final class ResultRunnable implements Runnable {

    private final AsyncTaskBase callback;

    private final InputStream stream;

    private final int code;

    ResultRunnable(MainThreadDownloadListener dbDownloadListener, int code,
            AsyncTaskBase callback, InputStream stream) {
        this.code = code;
        this.callback = callback;
        this.stream = stream;
    }

    /**
     * Runs on the main thread when MainThreadDownloadListener posts it through
     * DownloadHelper.mainHandler.
     */
    @Override
    public void run() {
        if (code == -3) {
            callback.onProgressUpdate(stream, "success");
            return;
        }
        if (code == -4) {
            callback.onProgressUpdate(null,
                    "server_err");
            return;
        }
        if (code == -5) {
            callback.onProgressUpdate(null,
                    "download_err");
            return;
        }
    }
};
