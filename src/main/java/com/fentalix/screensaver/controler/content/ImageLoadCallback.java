/*
 * Task whose only work is done in onProgressUpdate. Given (stream, status), as
 * WallpaperDownloadListener passes them, it parses a "success" stream into the owning
 * ScreenDataLoader's keywords and then reports the status to the callback under id "-14".
 */
package com.fentalix.screensaver.controler.content;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.InputStream;

final class ImageLoadCallback extends AsyncTaskBase {

    private final ResultCallbackBase callback;
	private ScreenDataLoader manager;

    ImageLoadCallback(ScreenDataLoader manager, ResultCallbackBase resultCallback) {
    	this.manager = manager;
        this.callback = resultCallback;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void doInBackground(Object... content) {
    }

    @Override
    public final void onProgressUpdate(Object... content) {
        if (content[1] != null
                && "success".equals((String) content[1])) {
        	manager.keywords = ConvertUtils.parseKeywords((InputStream) content[0]);
        }
        // Reached for every status, so failures also reach the callback; the status is null when
        // none was given.
        callback.onFileReady("-14", (String) content[1]);
    }
}
