/*
 * Only onProgressUpdate does any work. args[0] is an InputStream and args[1] is a status string.
 * On "success" the stream is parsed into a resource list and a ResourceAddRunnable is posted to
 * the owner's handler; any other status posts a ResultNotifier, so the callback is reached on the
 * handler's thread either way.
 */
package com.fentalix.screensaver.controler.content;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.InputStream;
import java.util.ArrayList;

final class ResourceLoadCallback extends AsyncTaskBase
{
    final ResourceManager owner;
    private final ResultCallbackBase callback;
    private final String key;
    
    ResourceLoadCallback(ResourceManager manager, ResultCallbackBase resultCallback, String key)
    {
        this.owner = manager;
        this.callback = resultCallback;
        this.key = key;
    }

    /**
     * Left empty, like doInBackground; results reach this task only through onProgressUpdate.
     */
    @Override
    public final void onPreExecute()
    {
    }

    @Override
    public final void doInBackground(Object... args)
    {
    }

    @Override
    public final void onProgressUpdate(Object... args)
    {
        // Comparing from the literal side means a null status counts as failure instead of
        // throwing, but args must hold at least two values and args[1] must be a String or null.
        if ("success".equals((String)args[1]))
        {
            ArrayList list = ConvertUtils.parseResources((InputStream)args[0], this.owner.context);
            this.owner.handler.post(new ResourceAddRunnable(this, list, callback, key, args));
        }
        else
        {
            this.owner.handler.post(new ResultNotifier(this, callback, key, args));
        }
    }
}
