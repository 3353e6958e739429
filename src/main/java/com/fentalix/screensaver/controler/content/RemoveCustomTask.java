/*
 * Runnable that ResourceStore.removeCustom posts to the main looper to drop a resource, matched by
 * id, from the custom list under key "7".
 */
package com.fentalix.screensaver.controler.content;

import java.util.ArrayList;

final class RemoveCustomTask implements Runnable {

    private final CommonResource resource;
	private ResourceStore store;

    RemoveCustomTask(ResourceStore store, CommonResource resource) {
    	this.store = store;
        this.resource = resource;
    }

    @Override
    public final void run() {
        if (this.resource != null) {
            ArrayList arrayList = store.getCustomList("7");
            // Walks backwards so that removing an entry does not shift the ones not yet checked.
            // Every match is reset to undownloaded, non-custom and non-DIY, then removed; a null
            // resource does nothing.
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
