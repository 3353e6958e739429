/*
 * Routes download callbacks to the AsyncTaskBase stored as each request's tag: start calls
 * onPreExecute, refresh passes progress to doInBackground, and completion calls onProgressUpdate
 * with a stream and a status. Server and download errors are also broadcast through
 * ContentManager2, with the task's payload as the message.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;

import java.io.InputStream;

final class WallpaperDownloadListener implements DownloadListener2 {

    private ScreenDataLoader manager;

    WallpaperDownloadListener(ScreenDataLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void onDownloadOver(int statusCode, DownloadRequest downloadRequest, InputStream inputStream) {
        AsyncTaskBase task = (AsyncTaskBase) downloadRequest.tag;
        // Status -3 passes the stream with "success"; -4 and -5 pass no stream, with "server_err"
        // or "download_err". Other codes are ignored.
        if (statusCode == -3) {
            task.onProgressUpdate(inputStream, "success");
        } else if (statusCode == -4) {
            task.onProgressUpdate(null, "server_err");
            ContentManager2.getInstance((Context) manager.context).sendIdBroadcast("server_err", null, (String) task.payload, false);
        } else if (statusCode == -5) {
            task.onProgressUpdate(null, "download_err");
            ContentManager2.getInstance((Context) manager.context).sendIdBroadcast("download_err", null, (String) task.payload, false);
        }
    }

    /**
     * Pauses are not forwarded to the task.
     */
    @Override
    public final void onDownloadPause(DownloadRequest downloadRequest) {
    }

    @Override
    public final void onDownloadRefresh(DownloadRequest downloadRequest, int i) {
        ((AsyncTaskBase) downloadRequest.tag).doInBackground(i);
    }

    @Override
    public final void onDownloadStart(DownloadRequest downloadRequest) {
        ((AsyncTaskBase) downloadRequest.tag).onPreExecute();
    }
}
