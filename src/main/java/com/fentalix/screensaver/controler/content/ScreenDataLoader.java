/*
 * A process-wide singleton holding a context and a main-looper Handler for two jobs: queuing a
 * keywords download and applying a wallpaper. requestLockKeywords builds a background
 * DownloadRequest whose callback and tag are an ImageLoadCallback marked with payload "-14". It
 * hands the request to DownloadManager with a WallpaperDownloadListener shared by every request.
 * applyWallpaper calls HomeLauncherManager.setWallpaper and, on IOException, posts a
 * SetWallpaperFailToast.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.HomeLauncherManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.IOException;

public final class ScreenDataLoader
{
    Context context;
    /**
     * Created lazily by getInstance; the context of the first caller is the one kept for later
     * calls.
     */
    private static ScreenDataLoader instance;
    private Handler handler;

    String[] keywords;
    private ScreenDataLoader(Context context)
    {
        this.context = context;
        handler = new Handler(context.getMainLooper());
    }
    
    public static ScreenDataLoader getInstance(Context paramContext)
    {
        // Later calls return the existing instance whatever context they pass.
        if (instance == null)
           instance = new ScreenDataLoader(paramContext);
        return instance;
    }

    protected final void requestLockKeywords(int pageNum, int pagesize, ResultCallbackBase listener)
    {
        DownloadRequest localDownloadRequest = new DownloadRequest();
            AsyncTaskBase asyncTask = null;
            ImageLoadCallback localImageLoadCallback = new ImageLoadCallback(this, listener);
            asyncTask = localImageLoadCallback;
            localImageLoadCallback.payload = "-14";
            ((AsyncTaskBase)asyncTask).payload = "-14";
            localDownloadRequest.callback = (AsyncTaskBase) asyncTask;
            localDownloadRequest.tag = asyncTask;
            // The query string carries page number 1 and 5 packs per page as fixed values.
            localDownloadRequest.url = "http://cdn.content.example/getLockKeywords.xml?pageNum=" + 1 + "&packNumForOnePage=" + 5;
            localDownloadRequest.background = true;
            DownloadManager.getInstance(context).start(localDownloadRequest, this.downloadListener);
            return;
    }
    
    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * request can be started.
     */
    private DownloadListener2 downloadListener = new WallpaperDownloadListener(this);

    public final void applyWallpaper(ScreenWallpaper screenWallpaper, Context context)
    {
        try
        {
            HomeLauncherManager.setWallpaper(screenWallpaper, context);
        } catch (IOException ie)
        {
            ie.printStackTrace();
            // The toast is posted to the Handler built on the main looper, so it runs on the UI
            // thread whichever thread called applyWallpaper.
            handler.post(new SetWallpaperFailToast(this));
        }
    }
}
