/*
 * Runnable that asks the package manager for installed applications and moves entries whose
 * package name is in a fixed set to the front. It then hands the list to an AppListCallback.
 * Matching entries keep their relative order, and the rest keep the order the package manager
 * returned. The callback runs synchronously at the end of run, on whichever thread runs this task.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

final class AppListLoader implements Runnable {
    private final AppListCallback callback;
    private final Context context;

    AppListLoader(Context context2, AppListCallback callback) {
        this.context = context2;
        this.callback = callback;
    }

    public final void run() {
        // Flag 8192 is PackageManager.GET_UNINSTALLED_PACKAGES, so apps removed with their data
        // kept are listed too.
        List localList = this.context.getPackageManager()
                .getInstalledApplications(8192);
        // move the preferred messaging apps to the front of the list
        List list = new ArrayList();
        // Any exception while reordering is swallowed, so the callback still receives the list in
        // whatever state it reached.
        try {
            for (Object localApplicationInfo : localList)
                if ((((ApplicationInfo) localApplicationInfo).packageName
                        .equals("com.android.mms"))
                        || (((ApplicationInfo) localApplicationInfo).packageName
                                .equals("com.tencent.mobileqq"))
                        || (((ApplicationInfo) localApplicationInfo).packageName
                                .equals("com.tencent.mm"))
                        || (((ApplicationInfo) localApplicationInfo).packageName
                                .equals("com.sina.weibo"))
                        || (((ApplicationInfo) localApplicationInfo).packageName
                                .equals("com.android.mms")))
                    list.add(localApplicationInfo);
            // Removing the matches before inserting them at index 0 keeps each entry in the list
            // once; for example [A, X, B, Y] with X and Y matching becomes [X, Y, A, B].
            localList.removeAll(list);
            localList.addAll(0, list);
        } catch (Exception localException) {
        }
        this.callback.onAppsLoaded(localList);
    }
}
