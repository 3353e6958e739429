/*
 * Background thread that reads the local version code and fetches the update XML. localVersion
 * comes from this app's "update" meta-data integer. With no network the thread calls onError and
 * stops. Otherwise it executes a stream-only request whose UpdateDownloadListener writes
 * remoteVersion and updateInfo back onto this thread object.
 */
package com.fentalix.controler.tools.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;

/**
 * 负责更新检查的线程
 */
final class UpdateThread extends Thread {

    /**
     * Stays 0 unless the listener parses a matching apk entry.
     */
    int remoteVersion = 0;

    int localVersion = 0;

    private final Context context;

    private final String targetApk;

    UpdateInfo updateInfo;

    UpdateThread(Context context, String apkName) {
        this.context = context;
        this.targetApk = apkName;
    }

    @Override
    public void run() {
        this.setName("checkUpdata");

        try {
            // If the package is not found, localVersion stays 0.
            localVersion = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("update");
        } catch (PackageManager.NameNotFoundException e1) {}

        if (!ConvertUtils.isNetworkAvailable(context)) {
            if (UpdateChecker.listener != null)
                UpdateChecker.listener.onError();
            return;
        }
        DownloadRequest rd = new DownloadRequest();
        rd.key = "hasUpdata";
        rd.streamOnly = true;
        rd.url = "http://203.0.113.10/file/downloadXml/apkUpdate.xml";
        DownloadManager.getInstance(context).execute(rd, new UpdateDownloadListener(this, targetApk));
    }

}
