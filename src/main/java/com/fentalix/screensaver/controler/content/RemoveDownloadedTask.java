/*
 * Posted by ResourceStore.markUndownloaded to the main looper; it works like RemoveCustomTask but
 * on the list under key "-2".
 */
package com.fentalix.screensaver.controler.content;

import java.util.ArrayList;

final class RemoveDownloadedTask implements Runnable {

    private final CommonResource resource;
    private ResourceStore store;

    RemoveDownloadedTask(ResourceStore store, CommonResource commonResource) {
        this.store = store;
        this.resource = commonResource;
    }

    @Override
    public final void run() {
        if (this.resource != null) {
            ArrayList arrayList = store.getCustomList("-2");
            // The backward walk keeps indices valid while removing, so duplicate entries with the
            // same id are all reset and removed; for example, matches at 4 and 1 both go.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                if (((CommonResource) arrayList.get(size)).getResourceId().equals(this.resource.getResourceId())) {
                    ((CommonResource) arrayList.get(size)).setResourceCanUse("undownloaded");
                    ((CommonResource) arrayList.get(size)).setIsCustomScreen(false);
                    ((CommonResource) arrayList.get(size)).setIsDiyScreen(false);
                    arrayList.remove(size);
                }
            }
        }
    }
}
