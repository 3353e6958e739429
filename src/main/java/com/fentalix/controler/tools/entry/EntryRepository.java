/*
 * Keeps parsed entry lists in memory per id and backs them with files in EntryFileCache. Files are
 * reused for an hour after their last change and re-downloaded after that. Entries whose intent
 * names a different market are dropped when market filtering is on.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.storage.EntryStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryRepository
{

    public EntryRepository(Context context)
    {
        entryCache = new ConcurrentHashMap();
        Object obj = null;
        EntryStorage.recordDaId(context);
        // Whether market filtering applies is decided once, here, from EntryStorage.
        filterByMarket = EntryStorage.isOverThreshold();
        try
        {
            android.content.pm.ApplicationInfo applicationinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if(applicationinfo.metaData != null)
            {
                // A string value is preferred; otherwise the integer value is turned into text,
                // and a missing key gives "0" because Bundle.getInt defaults to 0.
                String s = applicationinfo.metaData.getString("market");
                if(s == null)
                    s = Integer.toString(applicationinfo.metaData.getInt("market"));
                obj = s;
            }
            // Without meta-data the market is "", but if the package lookup throws, market stays
            // null and only "all" can match.
            market = ((String) (obj != null ? ((String) (obj)).trim() : ""));
        }
        catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
        }
        this.context = context;
        storage = new EntryFileCache(this.context);
        SharedPreferences sharedpreferences = context.getSharedPreferences("lf_entry", 0);
        long l = sharedpreferences.getLong("use_version", 0L);
        // When the stored version differs from 602, the file cache is cleared once and 602 is
        // saved, so later starts skip the clear.
        if(l != (long)602)
        {
            storage.clearCache();
            sharedpreferences.edit().putLong("use_version", 602L).commit();
        }
    }

    public final ArrayList getEntries(String s)
    {
        // Returns the cached list itself, so changes by callers are seen by every reader.
        ArrayList arraylist = (ArrayList)entryCache.get(s);
        return arraylist;
    }

    public final void clearCache()
    {
        for(Iterator iterator = entryCache.keySet().iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            ArrayList arraylist = (ArrayList)entryCache.remove(s);
            if(arraylist != null)
            {
                Entry entry;
                for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); entry.release())
                    entry = (Entry)iterator1.next();

            }
        }

    }

    protected final void matchEntry(Entry entry)
    {
        if(entry != null)
            (new DefaultEntryMatcher(context)).match(entry, false);
    }

    /**
     * With a stored file the data is parsed at once, and a background StreamSaveTask refreshes a
     * file over an hour old; the refreshed file is not re-parsed here.
     */
    public final void loadEntriesWithUri(String s, Uri uri,EntryDataSource entrydatasource) throws IOException

    {

        File file = storage.fileFor(s);

        if(file.exists())
        {
            parseEntries(s, storage.openEntryData(s));
            if(!file.exists() || file.lastModified() + 3600000L < System.currentTimeMillis())
            {
                Thread thread = new Thread(new StreamSaveTask(this, entrydatasource,s));
                thread.start();
            }
        }
        else
        {
            downloadEntries(s, entrydatasource);
            int i = entrydatasource.getDownloadStatus();
            // Status 2 or 3 becomes an IOException, which EntryLoadTask handles in its catch.
            if(i == 2 || i == 3)
                throw new IOException("下载入口时出错");
        }

    }

    public final void downloadEntries(String s, EntryDataSource entrydatasource) throws IOException

    {
        File file = storage.fileFor(s);

        // A file written 90 minutes ago is downloaded again; one written 30 minutes ago is parsed
        // as is.
        if(!file.exists() || file.lastModified() + 3600000L < System.currentTimeMillis())
        {
            InputStream inputstream = entrydatasource.openStream(context);
            storage.saveEntryData(s, inputstream);

        }
        parseEntries(s, storage.openEntryData(s));

    }

    /**
     * An entry is kept when it has no intent, when filtering is off, or when its market extra
     * equals this app's market or "all". After a removal, i is decremented so the element that
     * shifted into slot i is not skipped.
     */
    public final void parseEntries(String s, InputStream inputstream)
    {
        ArrayList arraylist = EntryXmlParser.parseEntries(context, inputstream, s);
        for(int i = 0; i < arraylist.size(); i++)
        {
            Entry entry = (Entry)arraylist.get(i);
            ParseableIntent parseableintent = entry.getIntent();
            if(parseableintent != null)
            {
                boolean flag = false;
                String s1 = parseableintent.getStringExtra("market");
                if(s1 != null)
                {
                    s1 = s1.trim();
                    if(s1.equals(market) || s1.equals("all"))
                        flag = true;
                }
                if(filterByMarket && !flag)
                {
                    arraylist.remove(i);
                    i--;
                }
            }
        }

        // Parsing always replaces whatever list was cached for the id.
        entryCache.put(s, arraylist);
    }

    public final boolean remove(String s)
    {
        // Clears both copies, so isStored and getEntries report nothing for the id afterward.
        entryCache.remove(s);

        return storage.deleteEntryData(s);
    }

    public final ArrayList takeEntries(String s)
    {
        // Removes without releasing; the caller owns the returned entries.
        ArrayList arraylist = (ArrayList)entryCache.remove(s);
        return arraylist;
    }

    public final boolean isStored(String s)
    {
        return storage.hasEntryData(s);
    }

    public final boolean isExpired(String s)
    {
        // File.lastModified returns 0 for a missing file, so an id with no file counts as expired.
        return storage.fileFor(s).lastModified() + 3600000L < System.currentTimeMillis();
    }

    Context context;
    private boolean filterByMarket;
    private ConcurrentHashMap entryCache;
    EntryFileCache storage;
    private String market;
}
