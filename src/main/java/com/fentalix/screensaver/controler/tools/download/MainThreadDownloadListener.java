/*
 * Drives an AsyncTaskBase stored in the request's tag from download events. A start calls
 * onPreExecute, and each refresh calls doInBackground with the progress value. Completion is
 * wrapped in a ResultRunnable and posted to the helper's main-thread Handler. Start and refresh
 * run on the thread that reports them; only the final result is moved.
 */
package com.fentalix.screensaver.controler.tools.download;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;

import java.io.InputStream;

/**
 * 主线程监听器
 */
final class MainThreadDownloadListener implements DownloadListener2 {

    /**
     * Kept only to reach its mainHandler when a download ends.
     */
    private DownloadHelper manager;

    MainThreadDownloadListener(DownloadHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadStart(DownloadRequest request) {
        ((AsyncTaskBase) request.tag).onPreExecute();
    }

    @Override
    public void onDownloadRefresh(DownloadRequest request, int progress) {
        ((AsyncTaskBase) request.tag).doInBackground(progress);
    }

    @Override
    public void onDownloadPause(DownloadRequest request) {

    }

    @Override
    public void onDownloadOver(int resultCode, DownloadRequest request,
            InputStream input) {
        // Casting here, before posting, means a wrong tag type fails on the download thread rather
        // than on the main thread.
        AsyncTaskBase task = (AsyncTaskBase) request.tag;
        // 回到主线程中处理
        manager.mainHandler.post(new ResultRunnable(this, resultCode, task,
                input));
    }
}
