/*
 * Walks the loaded list for an id on its own thread and runs the default match on each entry. It
 * sends batchImageAction broadcasts in chunks so receivers can refresh images while the walk
 * continues.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;

import java.io.File;
import java.util.ArrayList;

final class BatchImageLoadThread extends Thread
{

    BatchImageLoadThread(EntryManager entrymanager, String s, int i)
    {
        imageMissing = false;
        manager = entrymanager;
        id = s;
        batchSize = i;
    }

    private void sendBatchBroadcast()
    {
        Intent intent = new Intent(EntryManager.batchImageAction);
        intent.putExtra("id", id);
        manager.context.sendBroadcast(intent);
    }

    @Override
    public final void run()
    {
        // Mode 1 returns the raw loaded list; if the id was never loaded this is null and no
        // broadcast is sent.
        ArrayList arraylist = manager.getEntries(id, 1);
        if(arraylist != null)
        {
            int i = arraylist.size();
            for(int j = 1; j <= i; j++)
            {
                Entry entry = (Entry)arraylist.get(j - 1);
                // An image counts as missing when no file exists at its save path; the entry is
                // matched whether or not the file exists.
                String s = EntryMatcher.getImageSavePath(manager.context, id, ConvertUtils.toFileName(entry.getHttpImage()));
                if(!(new File(s)).exists())
                    imageMissing = true;
                manager.repository.matchEntry(entry);
                // Broadcasts at most once per batchSize entries, and only if an entry since the
                // last broadcast had no saved image. With batchSize 6 and 14 entries the checks
                // fall at j = 6 and j = 12.
                if(j % batchSize == 0 && j != i - 1 && imageMissing)
                {
                    sendBatchBroadcast();
                    imageMissing = false;
                }
            }

            // A final broadcast follows the loop even when no image was missing.
            sendBatchBroadcast();
        }
    }

    private EntryManager manager;
    private final int batchSize;
    private final String id;
    private boolean imageMissing;
}
