/*
 * Downloads an id's entry data again on a background thread and saves it to the repository's file
 * storage, without re-parsing the list in memory.
 */
package com.fentalix.controler.tools.entry;

import java.io.InputStream;

final class StreamSaveTask implements Runnable
{

    StreamSaveTask(EntryRepository entryrepository, EntryDataSource entrydatasource, String s)
    {
        repository = entryrepository;
        loader = entrydatasource;
        id = s;
    }

    @Override
    public final void run()
    {
        try
        {
            InputStream inputstream = loader.openStream(repository.context);
            repository.storage.saveEntryData(id, inputstream);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // On any failure both the memory list and the stored file are dropped, so the next
            // load downloads again.
            repository.remove(id);
        }
    }

    private EntryRepository repository;
    private final String id;
    private final EntryDataSource loader;
}
