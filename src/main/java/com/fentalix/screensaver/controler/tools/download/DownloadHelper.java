/*
 * Singleton that hands DownloadRequests to DownloadManager with one of two listeners. One listener
 * reports results on the delivering thread. The other posts them to the main thread through
 * mainHandler. Both listeners and the Handler are built once, from the Context passed to the first
 * getInstance call; contexts passed to later calls are ignored. The caller picks download or
 * downloadOnMainThread, and the request's tag must match that listener's type: ResultCallback for
 * the direct listener, AsyncTaskBase for the main-thread listener.
 */
package com.fentalix.screensaver.controler.tools.download;

import android.content.Context;
import android.os.Handler;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;

/**
 * 下载辅助结构
 */
public final class DownloadHelper {

    private static DownloadHelper instance;

    private DownloadListener2 directListener;
    private DownloadListener2 mainListener;

    /** 含有主线程的Handler */
    Handler mainHandler;

    private DownloadHelper(Context context) {
        directListener = new DirectDownloadListener(this);
        mainListener = new MainThreadDownloadListener(this);
        // Bound to the main looper, so Runnables posted here by MainThreadDownloadListener run on
        // the UI thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * The first call fixes the Context used for the Handler; later calls return the same instance
     * whatever context they pass.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    /**
     * 不切换线程，直接回调下载结果
     * 
     * @param context
     * @param request
     */
    public final void download(Context context, DownloadRequest request) {
        // The result goes to the tag's ResultCallback on the thread that finishes the download,
        // with no thread switch.
        DownloadManager.getInstance(context).download(request, directListener);
    }

    /**
     * 在主线程中回调下载结果
     * 
     * @param context
     * @param request
     */
    public final void downloadOnMainThread(Context context,
            DownloadRequest request) {
        // The tag must be an AsyncTaskBase. Only its final result is moved to the main thread.
        DownloadManager.getInstance(context).download(request, mainListener);
    }
}
