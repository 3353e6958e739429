/*
 * Copies the ResourceStore's in-memory content into a Bundle and rebuilds the store from one.
 * saveState writes the resource list under "-7", and each group list under its type with the types
 * listed under "-18". Each custom list is written as resource ids under its key, with the keys
 * listed under "-13". Each resource goes under its own id, with the ids listed under "-9".
 * restoreState reads the same keys back into ResourceStore, but only when the store holds no
 * resources, and the fields keep the collections last taken from or given to the store.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceStateStore {
    private ConcurrentHashMap resourcesById;
    private HashMap groupMap;
    private HashMap resourceIdsByKey;
    private ArrayList resourceList;
    private Context appContext;

    private ResourceStateStore(Context c) {
        this.resourcesById = new ConcurrentHashMap();
        this.groupMap = new HashMap();
        this.resourceIdsByKey = new HashMap();
        this.resourceList = new ArrayList();
        this.appContext = c.getApplicationContext();
    }

    private static ResourceStateStore instance;

    /**
     * The singleton keeps the application context derived from the first caller; later contexts
     * are ignored.
     */
    public static ResourceStateStore getInstance(Context c) {
        if (instance == null)
            instance = new ResourceStateStore(c);
        return instance;
    }

    public final void saveState(Bundle bundle) {
        if (bundle == null)
            return;
        this.resourcesById = ResourceStore.getInstance(this.appContext)
                .getResourceMap();
        this.resourceIdsByKey = ResourceStore.getInstance(this.appContext)
                .getCustomMap();
        this.groupMap = ResourceStore.getInstance(this.appContext)
                .getGroupMap();
        this.resourceList = ResourceStore.getInstance(this.appContext)
                .getResourceList();
        bundle.putParcelableArrayList("-7", this.resourceList);

        ArrayList keys = new ArrayList();
        Iterator i$ = this.groupMap.keySet().iterator();
        while (i$.hasNext()) {
            String groupType = (String) i$.next();
            bundle.putParcelableArrayList(groupType,
                    (ArrayList) this.groupMap.get(groupType));
            keys.add(groupType);
        }

        bundle.putStringArrayList("-18", keys);

        ArrayList customKeys = new ArrayList();
        keys = new ArrayList();
        Iterator resourceIdIterator = this.resourceIdsByKey.keySet().iterator();
        while (resourceIdIterator.hasNext()) {
            String key = (String) resourceIdIterator.next();
            // Custom lists are saved as resource ids only; the resources themselves are saved once
            // each below and reattached by id on restore.
            bundle.putStringArrayList(key, toResourceIds((ArrayList) this.resourceIdsByKey.get(key)));
            customKeys.add(key);
        }

        bundle.putStringArrayList("-13", customKeys);

        ArrayList resourceIds = new ArrayList();
        resourceIdIterator = this.resourcesById.keySet().iterator();
        while (resourceIdIterator.hasNext()) {
            String resourceId = (String) resourceIdIterator.next();
            resourceIds.add(resourceId);
            bundle.putParcelable(resourceId,
                                 (Parcelable) this.resourcesById.get(resourceId));
        }
        bundle.putStringArrayList("-9", resourceIds);
    }

    public final void restoreState(Bundle bundle) {
        // A non-empty resource map means the store is already populated, so the bundle is ignored.
        if (bundle == null || ResourceStore.getInstance(this.appContext).getResourceMap().size() != 0)
            return;

        this.resourceIdsByKey = new HashMap();
        ArrayList groupList = bundle.getParcelableArrayList("-7");
        ArrayList typeIds = bundle.getStringArrayList("-18");
        ArrayList resourceIds = bundle.getStringArrayList("-9");
        // The "-7" list is handed over as read, without resolving its entries by id.
        ResourceStore.getInstance(this.appContext).setResourceList(groupList);

        for (Iterator iterator = typeIds.iterator(); iterator.hasNext(); ) {
            String type = (String) iterator.next();
            ArrayList<ScreenGroup> screenGroups = bundle.getParcelableArrayList(type);
            for (ScreenGroup group : screenGroups) {
                ResourceStore.getInstance(this.appContext).addGroup(type, (ScreenGroup) group);
            }
        }

        // Resources must be put before the custom lists are rebuilt, because that step resolves
        // ids through the resource map fetched right after this loop.
        for (Iterator i$ = resourceIds.iterator(); i$.hasNext();) {
            String resourceId = (String) i$.next();
            ResourceStore.getInstance(this.appContext).putResource(resourceId,
                    (CommonResource)bundle.getParcelable(resourceId));
        }
        this.resourcesById = ResourceStore.getInstance(this.appContext)
                .getResourceMap();

        typeIds = bundle.getStringArrayList("-13");
        for (Iterator iterator = typeIds.iterator(); iterator.hasNext(); ) {
            String customType = (String) iterator.next();
            ArrayList<String> originalList = (ArrayList) bundle.getStringArrayList(customType);
            ArrayList<CommonResource> convertedList = new ArrayList();
            // A custom key whose id list is missing restores as an empty list, and ids with no
            // restored resource are dropped; ids [a, b] with only a restored give a one-element
            // list.
            if (originalList != null)
                for (Iterator iterator1 = originalList.iterator(); iterator1.hasNext(); ) {
                    String resourceId = (String) iterator1.next();
                    CommonResource resource =
                            (CommonResource) this.resourcesById.get(
                                    resourceId);
                    if (resource != null)
                        convertedList.add(resource);
                }
            this.resourceIdsByKey.put(customType, convertedList);
        }
        // The map handed over here is built from scratch in this method, holding only lists
        // resolved from the bundle.
        ResourceStore.getInstance(this.appContext).setCustomMap(
                this.resourceIdsByKey);
        return;
    }

    /**
     * Maps each CommonResource to its id in order; a null list yields an empty list, which later
     * restores as an empty custom list.
     */
    private static ArrayList toResourceIds(ArrayList resources) {
        ArrayList resourceIds = new ArrayList();
        if (resources != null)
            for (int i = 0; i < resources.size(); i++)
                resourceIds.add(((CommonResource) resources.get(i)).getResourceId());
        return resourceIds;
    }

}
