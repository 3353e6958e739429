/*
 * Passes a finished download's result straight to the ResultCallback held in the request's tag, on
 * whatever thread delivers the event. Start, refresh and pause events are ignored. Result code -3
 * passes the stream with "success", and -4 and -5 pass null with "server_err" or "download_err".
 * Any other code produces no callback.
 */
package com.fentalix.screensaver.controler.tools.download;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.InputStream;

/**
 * 任意线程监听器
 */
final class DirectDownloadListener implements DownloadListener2 {
    DirectDownloadListener(DownloadHelper dm) {
    }

    @Override
    public void onDownloadStart(DownloadRequest request) {

    }

    @Override
    public void onDownloadRefresh(DownloadRequest request, int progress) {

    }

    @Override
    public void onDownloadPause(DownloadRequest request) {

    }

    @Override
    public void onDownloadOver(int resultCode, DownloadRequest request,
            InputStream input) {

        // The request's tag must hold a ResultCallback, or this cast throws ClassCastException.
        // Requests routed here come from DownloadHelper.download.
        ResultCallback callback = (ResultCallback) request.tag;
        if (resultCode == -3) {
            callback.onResult(input, "success");
            return;
        }
        if (resultCode == -4) {
            callback.onResult(null, "server_err");
            return;
        }
        if (resultCode == -5) {
            callback.onResult(null, "download_err");
            return;
        }
    }
}
