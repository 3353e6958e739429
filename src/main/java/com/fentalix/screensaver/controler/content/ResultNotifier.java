/*
 * Forwards args[1], cast to String, with the stored id to listener.onFileReady, doing nothing when
 * the listener is null; the owner argument is not kept.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ResultNotifier implements Runnable
{
    private final String resourceId;
    private final ResultCallbackBase listener;
    private final Object[] args;

    ResultNotifier(ResourceLoadCallback owner, ResultCallbackBase listener, String filePath, Object[] args)
    {
        this.listener = listener;
        resourceId = filePath;
        this.args = args;
    }
    
    public final void run()
    {
        if(listener != null)listener.onFileReady(resourceId, (String)args[1]);
    }
}
