/*
 * Process-wide entry point that starts entry-list loads, keeps the filtered lists in entriesById
 * and opens entries. Loads run on their own threads through EntryLoadTask. loadingIds, guarded by
 * its own lock and cleared by LoadingCallback, keeps one load per id at a time. The repository
 * holds parsed lists and their files, and results reach callers as broadcasts with the action
 * strings defined here.
 */
package com.fentalix.controler.tools.entry;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fentalix.controler.tools.extend.AsyncEventProcessor;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryManager {
    private static EntryManager instance;
    public static String entryLoadedAction;
    public static String lazyContentAction;
    public static String downloadErrorAction;
    public static String batchImageAction;

    public static String noNetAction;
    public static String imageLoadedAction;
    EntryRepository repository;
    String listModule;
    String entryModule;
    EntryFilter matcherFactory;
    /**
     * Filtered lists per id, written by EntryLoadTask and read by getEntries, AutoExeTask and
     * release.
     */
    ConcurrentHashMap entriesById;
    /**
     * Ids with a load in progress; every access synchronizes on the set itself.
     */
    Set loadingIds;
    public static String storeName;
    protected static int loadMode;
    protected static boolean initialized;
    boolean enableCache;
    Context context;

    static {
        entryLoadedAction = "com.fentalix.entry.LOADED_ENTRY_DATA";
        lazyContentAction = "com.fentalix.entry.LOADED_LAZYENTRY_CONTENT";
        downloadErrorAction = "com.fentalix.entry.LOADED_DOWNLOAD_ERR";
        batchImageAction = "com.fentalix.entry.BATCH_IMAGE_REST";

        noNetAction = "com.fentalix.entry.LOADED_NONET";
        imageLoadedAction = "com.fentalix.entry.LOADED_ENTRY_IMAGE";
        loadMode = 1;
        initialized = false;
        storeName = "love_phone";
        // One random number is appended to every action string once per process, so receivers must
        // register with these fields rather than the literal prefixes.
        Random random = new Random();
        String s = String.valueOf(random.nextLong());
        entryLoadedAction = (new StringBuilder(String.valueOf(entryLoadedAction))).append(s).toString();
        lazyContentAction = (new StringBuilder(String.valueOf(lazyContentAction))).append(s).toString();
        downloadErrorAction = (new StringBuilder(String.valueOf(downloadErrorAction))).append(s).toString();
        batchImageAction = (new StringBuilder(String.valueOf(batchImageAction))).append(s).toString();

        noNetAction = (new StringBuilder(String.valueOf(noNetAction))).append(s).toString();
        imageLoadedAction = (new StringBuilder(String.valueOf(imageLoadedAction))).append(s).toString();
    }

    private EntryManager(Context context) {
        enableCache = true;
        loadingIds = new HashSet();
        entriesById = new ConcurrentHashMap();
        this.context = context;
        repository = new EntryRepository(this.context);
        matcherFactory = new EntryFilter(this.context);
        listModule = context.getString(ResourceUtil.getResourceId(context, "module_entrylist"));
        entryModule = context.getString(ResourceUtil.getResourceId(context, "module_entry"));
    }

    /**
     * The singleton keeps the application context, so passing an Activity does not tie the manager
     * to it.
     */
    public static synchronized EntryManager getInstance(Context context) {
        if(instance == null)
            instance = new EntryManager(context.getApplicationContext());
        return instance;
    }

    private void loadEntry(String s, boolean flag, boolean flag1) {

        // Null or blank ids are ignored.
        if(s == null || "".equals(s.trim()))
            return;
        // The check and add happen under one lock, so two calls for the same id start only one
        // thread until LoadingCallback removes it.
        synchronized(loadingIds) {
            if(loadingIds.contains(s))
                return;
            loadingIds.add(s);
        }
        EntryLoadTask entryloadtask = new EntryLoadTask(this, s, flag, flag1);
        entryloadtask.setCallback(new LoadingCallback(this));
        Thread thread = new Thread(entryloadtask);
        thread.setName((new StringBuilder("入口工作线程-id:")).append(s).toString());
        thread.start();
    }

    public final EntryRepository getRepository() {
        return repository;
    }

    /**
     * Mode 1 returns the stored list itself. Mode -1 returns a new list without the entries whose
     * status in statusById is 1, and every entry's id must be in statusById, since a missing one
     * unboxes null. Any other mode, or a missing list in mode -1, gives null.
     */
    public final ArrayList getEntries(String s, int i) {
        EntryFilter matcherfactory = matcherFactory;
        ArrayList arraylist = (ArrayList)entriesById.get(s);
        if(i == -1) {
            if(arraylist != null) {
                ArrayList arraylist1 = new ArrayList();
                Entry entry;
                for(Iterator iterator = arraylist.iterator(); iterator.hasNext(); ) {
                    entry = (Entry)iterator.next();
                    Integer integer = (Integer)matcherfactory.statusById.get(entry.getId());
                    if(integer.intValue() != 1)
                        arraylist1.add(entry);
                }

                return arraylist1;
            }
        } else
            if(i == 1)
                return arraylist;

        return null;
    }

    public final void openEntry(Context context, Entry entry) {
        // Android requires Intent.FLAG_ACTIVITY_NEW_TASK when an activity is started from a
        // non-Activity context.
        if(!(context instanceof Activity))
            entry.getIntent().setFlags(0x10000000);
        EntryMatcher entrymatcher = EntryFilter.createMatcher(this.context, entry);
        if(entrymatcher != null)
            entrymatcher.goTo(context, entry);
    }

    public final void autoExeById2(Context context, String s) {
        if(s == null || "".equals(s.trim()))
            return;
        // The tasks are queued in order: prepare, load, then execute; AutoExeTask can only open
        // something if the list is already in entriesById when it runs.
        AsyncEventProcessor asynceventprocessor = new AsyncEventProcessor((new StringBuilder("autoExeById(")).append(s).append(")").toString());
        asynceventprocessor.enqueue(new AutoExePrepareTask(this, s));
        asynceventprocessor.enqueue(new EntryLoadTask(this, s, true));
        asynceventprocessor.enqueue(new AutoExeTask(this, s, context));
        asynceventprocessor.reset();
    }

    public final void loadImageAsync(Entry entry) {
        if(entry != null) {
            Thread thread = new Thread(new MatchImageTask(this, entry));
            thread.start();
        }
    }

    public final void load(String s) {
        loadEntry(s, false, false);
    }

    public final void matchAsync(ArrayList arraylist) {
        if(arraylist != null) {
            MatchEntriesTask matchentriestask = new MatchEntriesTask(this, arraylist);
            (new Thread(matchentriestask)).start();
        }
    }

    /**
     * Runs the load synchronously on the caller's thread. The condition admits any id starting
     * with "asset", and otherwise only ids whose file is already stored.
     */
    public final ArrayList loadEntries(String s, int i) {
        ArrayList arraylist = null;
        if(s.indexOf("asset") == 0 || s.indexOf("sd") == 0 && repository.isStored(s) || repository.isStored(s)) {
            (new EntryLoadTask(this, s, true)).run();
            arraylist = getEntries(s, i);
        } else
            return null;
        return arraylist;
    }

    /**
     * Lists are removed and their entries released before the repository memory and EntryCache are
     * cleared.
     */
    public final void release() {
        for(Iterator iterator = entriesById.keySet().iterator(); iterator.hasNext(); ) {
            String s2 = (String)iterator.next();
            ArrayList arraylist = (ArrayList)entriesById.remove(s2);
            if(arraylist != null) {
                for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); )
                    ((Entry)iterator1.next()).release();
            }
        }
        repository.clearCache();
        EntryCache.getInstance();
        EntryCache.clear();
    }

    public final void loadAndBroadcast(String s) {
        loadEntry(s, true, false);
    }

    public final void loadLazy(String s) {
        loadEntry(s, true, true);
    }

    public final void batchLoadImages(String s, int i) {
        // The batch size is fixed at 6.
        BatchImageLoadThread batchimageloadthread = new BatchImageLoadThread(this, s, 6);
        batchimageloadthread.setName("batchImageLoad");
        batchimageloadthread.start();
    }

    protected final Uri parseUri(String s) {

        Object obj;
        if(s.startsWith("asset")) {
            String s1 = s.split("asset_")[1];
            if(s1.startsWith("file://")) {
                Uri uri2 = Uri.parse(s1);
                obj = uri2;
            } else {
                char c = '/';
                if(TextUtils.indexOf(s1, c) != 0)
                    s1 = (new StringBuilder(String.valueOf(c))).append(s1).toString();
                Uri uri1 = Uri.parse((new StringBuilder("file://")).append("assets").append(s1).toString());
                obj = uri1;
            }

        } else if(s.startsWith("sd")) {
            String s2 = s.split("sd_")[1];
            if(s2.startsWith("file://")) {
                Uri uri3 = Uri.parse(s2);
                obj = uri3;
            } else {
                File file = new File(s2);
                file.exists();
                obj = Uri.fromFile(file);
            }
        } else {
            obj = EntranceUrlBuilder.buildUrl(context, s);
        }
        return (Uri)obj;
    }

    /**
     * Releases both the filtered list and the repository's parsed list for the id, so neither
     * stays in memory.
     */
    public final void releaseEntries(String s) {
        ArrayList arraylist = (ArrayList)entriesById.remove(s);
        if(arraylist != null) {
            for(Iterator iterator = arraylist.iterator(); iterator.hasNext(); )
                ((Entry)iterator.next()).release();
        }
        if((arraylist = repository.takeEntries(s)) != null) {
            for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); ((Entry) iterator1.next()).release());
        }
    }
}
