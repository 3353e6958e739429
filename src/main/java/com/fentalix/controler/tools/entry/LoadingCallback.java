/*
 * Removes an id from the manager's loadingIds under the same lock loadEntry uses, so that id can
 * be loaded again.
 */
package com.fentalix.controler.tools.entry;

class LoadingCallback
{

    LoadingCallback(EntryManager entrymanager)
    {
        manager = entrymanager;
    }

    public void onLoadFinished(String s)
    {
        synchronized(manager.loadingIds)
        {
            manager.loadingIds.remove(s);
        }
    }

    final EntryManager manager;
}
