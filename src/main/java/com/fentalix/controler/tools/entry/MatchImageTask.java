/*
 * Matches one entry with the default matcher on a background thread. It then broadcasts
 * lazyContentAction with the entry's HTTP image as the "image" extra, so receivers can tell which
 * entry finished.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;

final class MatchImageTask implements Runnable
{

    MatchImageTask(EntryManager entrymanager, Entry entry)
    {
        manager = entrymanager;
        this.entry = entry;
    }

    @Override
    public final void run()
    {
        (new DefaultEntryMatcher(manager.context)).match(entry, false);
        Intent intent = new Intent(EntryManager.lazyContentAction);
        intent.putExtra("image", entry.getHttpImage());
        manager.context.sendBroadcast(intent);
    }

    private EntryManager manager;
    private final Entry entry;
}
