/*
 * Passes update-download events to UpdateChecker.listener and reports successful update installs.
 * When a download finishes with type -3, it reads the package name from the saved archive and
 * signals done; other finishing types signal failure. When onStartActivity runs for the
 * screensaver package, it checks the click time stored under "click_updata_time". If that time is
 * within ten minutes, it reports a "version" event, then clears the time.
 */
package com.fentalix.controler.tools.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.MultiFunDownload;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.tool.ResourceUtil;

import java.io.InputStream;

/**
 * 统计升级下载成功后的安装情况，并对次数进行统计
 */
final class StatisticsDownloadListener implements DownloadListener {

    private final Context context;

    private final MultiFunDownload download;

    private String installedPackage;

    StatisticsDownloadListener(Context context, MultiFunDownload d) {
        this.context = context;
        this.download = d;
    }

    @Override
    public void onDownloadOver(int type, DownloadRequest rd, InputStream is) {
        if (type == -3) {

            try {
                // If the archive cannot be read, installedPackage stays null and onStartActivity
                // sends no report.
                PackageInfo pi = ConvertUtils.getArchivePackageInfo(context, download.getSavePath());
                installedPackage = pi.applicationInfo.packageName;
            } catch (Exception ex) {}

            if (UpdateChecker.listener != null)
                UpdateChecker.listener.onDownloadDone();
        } else {
            if (UpdateChecker.listener != null)
                UpdateChecker.listener.onDownloadFailed();
        }
    }

    @Override
    public void onDownloadPause(DownloadRequest rd) {}

    @Override
    public void onDownloadRefresh(DownloadRequest rd, int progress) {
        if (UpdateChecker.listener != null)
            UpdateChecker.listener.onProgress(progress);
    }

    @Override
    public void onDownloadStart(DownloadRequest rd) {}

    @Override
    public void onInstall(DownloadRequest rd) {}

    @Override
    public void onStartActivity(DownloadRequest rd) {
        if ("com.fentalix.screensaver.publish".equals(installedPackage)) {
            SharedPreferences sp = context.getSharedPreferences("updata_statistics",
                    Context.MODE_PRIVATE);
            // -1 means no click time is stored. The "is_auto" value, or "null" when it is absent,
            // becomes the prefix of the reported value.
            long time = sp.getLong("click_updata_time", -1);
            String version = sp.getString("is_auto", "null");
            if (time != -1) {
                // Elapsed whole seconds under 600 count as recent. For example, a click 300
                // seconds earlier reports "<is_auto>_success", while older clicks are only
                // cleared.
                if ((System.currentTimeMillis() - time) / 1000 < 600) {
                    String type = context.getString(ResourceUtil.getStringId(context,
                            "module_updata_statistics"));
                    DataCollector.getInstance(context).report(type, "version",
                            version + "_success");
                }
                // The time is cleared whether or not a report was sent, so each stored click time
                // yields at most one report.
                Editor editor = sp.edit();
                editor.putLong("click_updata_time", -1);
                editor.commit();
            }
        }
    }
}
