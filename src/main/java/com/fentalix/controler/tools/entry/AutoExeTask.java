/*
 * Picks one entry at random from the list already stored for an id and opens it through a matcher.
 * It runs as the last step of the auto-execute queue, after the list has been loaded into
 * entriesById.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;

import java.util.ArrayList;
import java.util.Random;

final class AutoExeTask implements Runnable
{

    AutoExeTask(EntryManager entrymanager, String s, Context context)
    {
        manager = entrymanager;
        id = s;
        this.context = context;
    }

    @Override
    public final void run()
    {

        ArrayList arraylist = (ArrayList)manager.entriesById.get(id);
        if(arraylist != null)
        {
            int i = arraylist.size();
            if(i > 0)
            {
                // nextInt(i) returns 0 to i-1, so with 3 entries index 0, 1 or 2 is chosen with
                // equal odds; the i > 0 check keeps nextInt from throwing on an empty list.
                int j = (new Random()).nextInt(i);
                Entry entry = (Entry)arraylist.get(j);
                EntryFilter entryfilter = manager.matcherFactory;
                // createMatcher is called statically; a null matcher means nothing is opened.
                EntryMatcher entrymatcher = EntryFilter.createMatcher(context.getApplicationContext(), entry);
                if(entrymatcher != null)
                    entrymatcher.goTo(context.getApplicationContext(), entry);
            }
        }
    }

    private EntryManager manager;
    private final Context context;
    private final String id;
}
