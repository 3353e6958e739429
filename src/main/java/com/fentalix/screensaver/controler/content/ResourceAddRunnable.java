/*
 * Stores a batch of parsed resources under one key and informs the listener and broadcast
 * receivers. With a non-empty list it calls onFinish first, adds each resource to ResourceStore
 * under resourceId, passes args[1] to onFileReady, then broadcasts screen_resource_changed. An
 * empty list only reports screen_resource_nomore. The listener may be null.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.util.ArrayList;

final class ResourceAddRunnable implements Runnable
{
    private final String resourceId; 
    private final ResultCallbackBase listener;
    private final Object[] args;
    private final ArrayList resources;
    private ResourceLoadCallback owner;
    
    ResourceAddRunnable(ResourceLoadCallback owner, ArrayList resources, ResultCallbackBase listener, String filePath, Object[] args)
    {
        this.owner = owner;
        this.resources = resources;
        this.listener = listener;
        resourceId = filePath;
        this.args = args;
    }
    
    public final void run()
    {
        if(resources.size()!=0)
        {
            if(listener != null)listener.onFinish();
            for (int i = 0, len= resources.size(); i < len; i++)
            {
                // The context is reached through the ResourceLoadCallback's own owner field.
                ResourceStore.getInstance(owner.owner.context).addResource(resourceId, (CommonResource)resources.get(i));
            }            
            // args is read only on this path and needs a String at index 1.
            if(listener != null)listener.onFileReady(resourceId, (String)args[1]);
            ContentManager2.getInstance(owner.owner.context).sendIdBroadcast("screen_resource_changed", resourceId, resourceId, false);
        }else
        {
            if(listener != null)listener.onFileReady(resourceId, "screen_resource_nomore");
        }
    }
}
