/*
 * Drives the state changes and broadcasts of one resource zip download. onPreExecute marks the
 * resource downloading and announces the start. doInBackground stores each progress value and
 * broadcasts it. onProgressUpdate handles the result: on "success" it stamps the download time,
 * unpacks with ConvertUtils.unpack and, if that works, posts ResourceDownloadedRunnable to
 * owner.handler. Every failure sets the status back to undownloaded and broadcasts
 * screen_err_resource_zip_loaded.
 */
package com.fentalix.screensaver.controler.content;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;

final class ResourceDownloadCallback extends AsyncTaskBase
{
    /**
     * Left non-private because ResourceDownloadedRunnable reads owner.context through this field.
     */
    final ResourceManager owner;
    private final CommonResource resource;

    ResourceDownloadCallback(ResourceManager owner, CommonResource resource)
    {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public final void onPreExecute()
    {
        resource.setResourceCanUse("downloading");
        ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_resource_load_start",resource.getResourceId(), null , false);
    }
    
    @Override
    public final void doInBackground(Object... params)
    {
        // params[0] must be an Integer; for example, 40 is stored as the progress and broadcast as
        // the string "40".
        resource.setProgress((Integer)params[0]);
        ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_resource_load_progress",resource.getResourceId() , "" + (Integer)params[0] , false);
    }
    
    @Override
    public final void onProgressUpdate(Object... params)
    {
        if("success".equals((String)params[1]))
        {
            // Stamped before unpacking, so the time stays set even when unpacking then fails.
            resource.setDownloadTimel(System.currentTimeMillis());
            boolean unpackResult = ConvertUtils.unpack(resource, PathUtils.getDescriptionPath(resource, owner.context));
            if(unpackResult)
            owner.handler.post(new ResourceDownloadedRunnable(this, resource));
            else
            {
                resource.setResourceCanUse("undownloaded");
                ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_err_resource_zip_loaded" , resource.getResourceId(), resource.getResourceType(), false);                
            }
        }else if("server_err".equals((String)params[1]))
        {
            resource.setResourceCanUse("undownloaded");
            ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_err_resource_zip_loaded" , resource.getResourceId(), resource.getResourceType(), false);
        }else
        {
            resource.setResourceCanUse("undownloaded");
            ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_err_resource_zip_loaded" , resource.getResourceId(), resource.getResourceType(), false);
        }
    }    
}
