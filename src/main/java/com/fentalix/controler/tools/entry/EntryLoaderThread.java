/*
 * Runs a synchronous EntryLoadTask for the updater's URL on a separate thread. EntryImageUpdater
 * uses it when that list is missing or expired; exceptions are printed and dropped.
 */
package com.fentalix.controler.tools.entry;

import java.util.Objects;

final class EntryLoaderThread extends Thread
{

    EntryLoaderThread(EntryImageUpdater entryimageupdater)
    {
        super();
        updater = entryimageupdater;
    }

    @Override
    public final void run()
    {
        try
        {
            (new EntryLoadTask((EntryManager)Objects.requireNonNull(updater.entryManager), updater.url, true)).run();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private EntryImageUpdater updater;
}
