/*
 * Receives download callbacks for one EntryDataSource and records the outcome on it. Result -3
 * hands over the response stream and sets status 1, -5 sets status 2, and -4 sets status 3. Any
 * other result leaves the source unchanged. Pause, progress and start events are ignored.
 */
package com.fentalix.controler.tools.entry;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class EntryDownloadListener implements DownloadListener2 {
    private EntryDataSource owner;

    EntryDownloadListener(EntryDataSource entryDataSource) {
        this.owner = entryDataSource;
    }

    @Override
    public final void onDownloadOver(int downloadResult, DownloadRequest req, InputStream res) {
        if (downloadResult == -3) {
            this.owner.stream = res;
            this.owner.downloadStatus = 1;
        } else if (downloadResult == -5) {
            this.owner.downloadStatus = 2;
        } else if (downloadResult == -4) {
            this.owner.downloadStatus = 3;
        }
    }

    @Override
    public final void onDownloadPause(DownloadRequest req) {
    }

    @Override
    public final void onDownloadRefresh(DownloadRequest req, int progress) {
    }

    @Override
    public final void onDownloadStart(DownloadRequest req) {
    }
}
