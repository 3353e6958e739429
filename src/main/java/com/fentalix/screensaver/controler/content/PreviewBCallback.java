/*
 * Relays the result of a download for one resource as a broadcast carrying the resource's id and
 * type. Only onProgressUpdate acts: "success" in params[1] sends screen_resource_b_preview_loaded,
 * "server_err" sends server_err, and any other value sends download_err. The pre-execute and
 * background hooks are empty.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.AsyncTaskBase;

final class PreviewBCallback extends AsyncTaskBase
{
    private ResourceManager owner;
    private final CommonResource resource;

    PreviewBCallback(ResourceManager owner, CommonResource resource)
    {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public final void onPreExecute()
    {
    }

    @Override
    public final void doInBackground(Object... aobj)
    {
    }

    @Override
    public final void onProgressUpdate(Object... params)
    {
        // params must hold at least two elements and params[1] must be a String or null; a null
        // value falls through to download_err.
        if("success".equals((String)params[1]))
        {
            ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_resource_b_preview_loaded" , resource.getResourceId(), resource.getResourceType(), false);
        }else
        {
            if("server_err".equals((String)params[1]))
            {
                ContentManager2.getInstance(owner.context).sendIdBroadcast("server_err" , resource.getResourceId(), resource.getResourceType(), false);
                return;
            }else
            {
                ContentManager2.getInstance(owner.context).sendIdBroadcast("download_err" , resource.getResourceId(), resource.getResourceType(), false);
                return;
            }
        }
    }
    
}
