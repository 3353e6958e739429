/*
 * Runnable that writes a resource's description to its PathUtils description path;
 * ResourceStore.addResource starts it on a new thread when an introduction changes. The store
 * argument is not kept, and failures are ignored.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.convert.util.ConvertUtils;

final class ResourceSaveTask implements Runnable {

    private final CommonResource resource;
    private final Context context;

    ResourceSaveTask(ResourceStore store, CommonResource commonResource, Context context) {
        this.resource = commonResource;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            ConvertUtils.saveResource(this.resource, PathUtils.getDescriptionPath(this.resource, this.context));
        } catch (Exception e) {

        }
    }
}
