/*
 * Finishes a successful download on the handler's thread: progress becomes 100 and status
 * downloaded, the resource is added under key "-2", and screen_resource_zip_loaded is broadcast
 * with its id and type.
 */
package com.fentalix.screensaver.controler.content;

final class ResourceDownloadedRunnable implements Runnable
{
    private ResourceDownloadCallback parent;
    private final CommonResource resource;
    
    ResourceDownloadedRunnable(ResourceDownloadCallback parent, CommonResource resource)
    {
        this.parent = parent;
        this.resource = resource;
    }
    
    public final void run()
    {
        resource.setProgress(100);
        resource.setResourceCanUse("downloaded");
        ResourceStore.getInstance(parent.owner.context).addResource("-2", resource);
        ContentManager2.getInstance(parent.owner.context).sendIdBroadcast("screen_resource_zip_loaded" , resource.getResourceId(), resource.getResourceType(), false);
    }
}
