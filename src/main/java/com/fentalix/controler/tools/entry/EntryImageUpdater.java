/*
 * Merges the list loaded for an id with the list at the URL cached for that id in EntryCache.
 * Entries that share an id keep the image already held. If the URL list is missing or stale, it is
 * reloaded in the background instead.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

final class EntryImageUpdater
{

    public EntryImageUpdater(EntryCache entrycache, Context context, String s)
    {
        this.context = context.getApplicationContext();
        entryManager = EntryManager.getInstance(this.context);
        entryId = s;
        // Without a cached URL, uri stays null and updateImages does nothing.
        url = (String)EntryCache.cache.get(s);
        if(url != null)
            uri = EntranceUrlBuilder.buildUrl(this.context, url);
    }

    public final void updateImages()
    {
        EntryRepository entryrepository = entryManager.getRepository();
        if(uri != null)
        {
            ArrayList arraylist = entryrepository.getEntries(url);
            // The URL's list is not in memory but its file is on disk, so it is parsed
            // synchronously on the calling thread.
            if(arraylist == null && entryrepository.isStored(url))
                try
                {
                    (new EntryLoadTask((EntryManager)Objects.requireNonNull(entryManager), url, true)).run();
                    arraylist = entryManager.getEntries(url, 1);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            // A list that is still missing, or whose file is over an hour old, is reloaded on an
            // EntryLoaderThread instead of being merged now.
            if(arraylist == null || entryrepository.isExpired(url))
            {
                ((Thread) (new EntryLoaderThread(this))).start();
            } else
            {
                ArrayList arraylist1 = entryrepository.getEntries(entryId);
                if(arraylist1 != null && arraylist != null)
                {
                    // For each URL entry, the id list is searched for the same id. The old entry's
                    // image is copied onto the URL entry, which then replaces it in that slot. The
                    // id's list ends up holding the URL's objects with the images already loaded.
                    for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
                    {
                        Entry entry = (Entry)iterator.next();
                        for(int i = 0; i < arraylist1.size(); i++)
                        {
                            Entry entry1 = (Entry)arraylist1.get(i);
                            if(!entry1.getId().equals(entry.getId()))
                                continue;
                            entry.setImage(entry1.getImage());
                            arraylist1.set(i, entry);
                            break;
                        }

                    }

                    return;
                }
            }
        }
    }

    String url;
    EntryManager entryManager;
    private String entryId;
    private Context context;
    private Uri uri;
}
