/*
 * Holds a process-wide map from entry ids to URL strings, which EntryImageUpdater reads. It also
 * offers small helpers that build URIs and test for blank values.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntryCache
{

    private EntryCache()
    {
        // The map is static but created only here, so getInstance must run before cacheValue or
        // any read of cache.
        cache = new ConcurrentHashMap();
    }

    public static void cacheValue(String s, String s1)
    {
        cache.put(s, s1);
    }

    public static void clear()
    {
        cache.clear();
        // Dropping the instance means the next getInstance replaces the map with a new one.
        instance = null;
    }

    public static Uri parseEntryId(Context context, String s)
    {
        return EntranceUrlBuilder.buildUrl(context, s);
    }

    /** Same as {@link #parseEntryId(Context, String)}. */
    public static Uri resolveUri(Context context, String s)
    {
        return parseEntryId(context, s);
    }

    public static boolean isEmpty(Object obj)
    {
        // Blank means null, or text that is empty after trim, e.g. "  ".
        return obj == null || obj.toString().trim().length() == 0;
    }

    public static EntryCache getInstance()
    {
        if(instance == null)
            instance = new EntryCache();
        return instance;
    }

    private static EntryCache instance;
    static Map cache;
}
