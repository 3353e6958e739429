/*
 * Runs the default matcher over each entry of a given list on a background thread. It then sends
 * one lazyContentAction broadcast with no extras.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.Iterator;

final class MatchEntriesTask implements Runnable
{

    MatchEntriesTask(EntryManager entrymanager, ArrayList arraylist)
    {
        manager = entrymanager;
        entries = arraylist;
    }

    @Override
    public final void run()
    {
        DefaultEntryMatcher defaultentrymatcher = new DefaultEntryMatcher(manager.context);
        // The list is iterated directly, so callers must not change it while this runs.
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            Entry entry = (Entry)iterator.next();
            defaultentrymatcher.match(entry, false);
        }

        Intent intent = new Intent(EntryManager.lazyContentAction);
        manager.context.sendBroadcast(intent);
    }

    private EntryManager manager;
    private final ArrayList entries;
}
