/*
 * Builds the install-report URL from the reporter's fields and enqueues it as a stream-only
 * DownloadRequest. A ReportCallback delivers the outcome to callback.
 */
package com.fentalix.controler.tools.datacollect;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.ResultCallback;

final class ReportTask implements Runnable {

    private AdInstallReporter reporter;
    ResultCallback callback;
    
    public ReportTask(AdInstallReporter reporter, ResultCallback callback) {
        this.reporter = reporter;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = String.format(
                "http://www.stats.example/EntranceReturn/adInstall.html?id=%s&apkName=%s&adName=%s&imei=%s&time=%s",
                reporter.adId, reporter.apkName, reporter.adName, reporter.imei, reporter.time);
        DownloadRequest request = new DownloadRequest();
        // The key joins ad id, ad name and the fixed timestamp, so every retry of one report
        // reuses the same key.
        request.key = reporter.adId + reporter.adName + reporter.time;
        request.streamOnly = true;
        request.url = url;
        DownloadManager.getInstance(reporter.appContext).enqueue(request, new ReportCallback(this));
    }

}
