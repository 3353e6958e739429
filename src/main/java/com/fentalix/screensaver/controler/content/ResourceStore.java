/*
 * Keeps the in-memory catalogue of lock-screen resources as a singleton: a concurrent
 * id-to-resource map, ScreenGroup lists by key, and lists of downloaded or DIY resources by key.
 * Group and custom lists are created on demand and handed out by reference, so callers change the
 * stored lists directly. Removals from the "-2" and "7" lists run as tasks posted to the main
 * looper. addResource merges incoming data into the object already registered under the same id,
 * so every list sharing that object sees the update.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceStore {

    private static ResourceStore instance;
    /**
     * Maps resource id to resource; putResource keeps the first object stored for an id.
     */
    private ConcurrentHashMap resourceMap;
    private HashMap groupMap;
    private HashMap customMap;//下载后和diy后的资源
    private ArrayList resourceList;
    private ArrayList historyList;
    private ArrayList favoriteList;
    private ArrayList pendingList;
    private Handler handler;
    private Context context;

    private ResourceStore(Context context) {
        this.resourceMap = new ConcurrentHashMap();
        this.groupMap = new HashMap();
        this.customMap = new HashMap();
        this.resourceList = new ArrayList();
        this.historyList = new ArrayList();
        this.favoriteList = new ArrayList();
        this.pendingList = new ArrayList();
        // Main-looper handler, so the removal tasks run on the main thread after whatever is
        // already queued there.
        this.handler = new Handler(context.getMainLooper());
        this.context = context;
    }

    public static ResourceStore getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceStore(context);
        }
        return instance;
    }

    public final ArrayList getResourceList() {
        return this.resourceList;
    }

    /**
     * Never returns null: a missing key gets a new empty list, which is stored and returned.
     */
    public final ArrayList getGroupList(String str) {
        if (this.groupMap.get(str) == null) {
            this.groupMap.put(str, new ArrayList());
        }
        return (ArrayList) this.groupMap.get(str);
    }

    public final void markUndownloaded(CommonResource commonResource) {
        this.handler.post(new RemoveDownloadedTask(this, commonResource));
    }

    public final void putResource(String str, CommonResource commonResource) {
        if (((CommonResource) this.resourceMap.get(str)) == null) {
            this.resourceMap.put(str, commonResource);
        }
    }

    public final void addGroup(String str, ScreenGroup screenGroup) {
        if (this.groupMap.get(str) == null) {
            this.groupMap.put(str, new ArrayList());
        }
        // lastIndexOf serves as an equals-based duplicate check, so a group already in the list is
        // not added again.
        if (-1 == ((ArrayList) this.groupMap.get(str)).lastIndexOf(screenGroup)) {
            ((ArrayList) this.groupMap.get(str)).add(screenGroup);
        }
    }

    public final void setResourceList(ArrayList arrayList) {
        this.resourceList = arrayList;
    }

    /**
     * Replaces the whole map; lists handed out earlier stay tied to the old map.
     */
    public final void setCustomMap(HashMap hashMap) {
        this.customMap = hashMap;
    }

    public final ArrayList getCustomList(String str) {
        if (this.customMap.get(str) == null) {
            this.customMap.put(str, new ArrayList());
        }
        return (ArrayList) this.customMap.get(str);
    }

    public final ConcurrentHashMap getResourceMap() {
        return this.resourceMap;
    }

    public final void removeCustom(CommonResource commonResource) {
        this.handler.post(new RemoveCustomTask(this, commonResource));
    }

    /**
     * A null key does nothing. If the id is already registered as "downloaded", an already-listed
     * object is skipped; otherwise its metadata is overwritten from the incoming copy, keeping the
     * original object, and it is placed first for "-2" or "7" and last for other keys. A
     * registered object in another state is only appended if absent. A new id is registered, then
     * placed first for "-2" and appended for any other key.
     */
    public final void addResource(String str, CommonResource commonResource) {
        CommonResource commonResource2 = (CommonResource) this.resourceMap.get(commonResource.getResourceId());
        if (str != null) {
            if (commonResource2 != null) {
                int lastIndexOf = getCustomList(str).lastIndexOf(commonResource2);
                if ("downloaded".equals(commonResource2.isResourceCanUse())) {
                    if (lastIndexOf != -1) {
                        return;
                    }
                    commonResource2.setResourceType(commonResource.getResourceType());
                    commonResource2.setVersion(commonResource.getVersion());
                    commonResource2.setDownloadPoint(commonResource.getDownloadPoint());
                    commonResource2.setResource(commonResource.getResource());
                    commonResource2.setLike(commonResource.getLike());
                    commonResource2.setResourceName(commonResource.getResourceName());
                    commonResource2.setResourceTitle(commonResource.getResourceTitle());
                    commonResource2.setSmallPicture(commonResource.getSmallPicture());
                    commonResource2.setBigPicture(commonResource.getBigPicture());
                    commonResource2.setIsAD(commonResource.getIsAD());
                    Context context = this.context;
                    // A changed introduction is also written to disk on a background thread, using
                    // the merged object.
                    if (!commonResource.getIntroduction().equals(commonResource2.getIntroduction())) {
                        commonResource2.setIntroduction(commonResource.getIntroduction());
                        new Thread(new ResourceSaveTask(this, commonResource2, context)).start();
                    }
                    Log.i("测试", "准备添加：" + str);
                    if (str.equals("-2") || str.equals("7")) {
                        getCustomList(str).add(0, commonResource2);
                        return;
                    } else {
                        getCustomList(str).add(commonResource2);
                        return;
                    }
                } else if (lastIndexOf == -1) {
                        getCustomList(str).add(commonResource2);
                }
            } else if (str.equals("-2")) {
                this.resourceMap.put(commonResource.getResourceId(), commonResource);
                getCustomList(str).add(0, commonResource);
            } else {
                this.resourceMap.put(commonResource.getResourceId(), commonResource);
                getCustomList(str).add(commonResource);
            }
        }
    }

    public final HashMap getGroupMap() {
        return this.groupMap;
    }

    public final HashMap getCustomMap() {
        return this.customMap;
    }

    public final void clearAll() {
        this.groupMap.clear();
        for (Map.Entry entry : (Set<Map.Entry>) this.customMap.entrySet()) {
            ArrayList arrayList = (ArrayList) entry.getValue();
            // Custom lists are emptied in place except "-2", which keeps its entries. The resource
            // map is still cleared below, so map lookups for those kept resources return null
            // until they are added again.
            if (arrayList != null && !((String) entry.getKey()).equals("-2")) {
                arrayList.clear();
            }
        }
        for (Map.Entry value : (Set<Map.Entry>) this.resourceMap.entrySet()) {
            value.getValue();
        }
        this.historyList.clear();
        this.resourceList.clear();
        this.resourceMap.clear();
        this.favoriteList.clear();
        this.pendingList.clear();
    }
}
