/*
 * Looks up resource ids by type and name in the app's own package through a single shared
 * instance.
 */
package com.fentalix.controler.tools.spread.util;

import android.content.Context;

/**
 * help to find project resources
 */
public final class ResourceHelper {
    private static ResourceHelper instance;

    private Context context;

    private ResourceHelper(Context c) {
        this.context = c;
    }

    /**
     * The first context passed is kept for all later calls; contexts passed afterwards are
     * ignored.
     */
    public static ResourceHelper getInstance(Context c) {
        if (instance == null) {
            instance = new ResourceHelper(c);
        }
        return instance;
    }
    
    public final int getDrawableId(String name) {
        return getResourceId("drawable", name);
    }
    
    public final int getResourceId(String resType, String resName) {
        // Null or blank names give 0 without a lookup, and getIdentifier also returns 0 when
        // nothing matches, so 0 always means not found.
        return resName == null || "".equals(resName.trim()) ? 0 :
                context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }

    /** Same as {@link #getResourceId(String, String)}. */
    public final int getId(String resType, String resName) {
        return getResourceId(resType, resName);
    }

    public final int getColorId(String resName) {
        return getResourceId("color", resName);
    }
}
