/*
 * AppListCallback that keeps only the package names in a fixed set from the delivered
 * ApplicationInfo list, in list order. It passes them to NoticeHelper.setApps as a String array.
 * When none match, an empty array is passed.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

final class PreferredAppCollector implements AppListCallback {
    private final Context context;

    PreferredAppCollector(Context context) {
        this.context = context;
    }

    @Override
    public final void onAppsLoaded(List resources) {
        ArrayList favored = new ArrayList();

        for (Object data : resources)
            if (((ApplicationInfo)data).packageName.equals("com.android.mms")   ||
                ((ApplicationInfo)data).packageName.equals("com.tencent.mobileqq")      ||
                ((ApplicationInfo)data).packageName.equals("com.tencent.mm") ||
                ((ApplicationInfo)data).packageName.equals("com.sina.weibo") ||
                ((ApplicationInfo)data).packageName.equals("com.android.mms")){
                    // Only the package name is kept, so the stored apps do not depend on the
                    // ApplicationInfo objects.
                    favored.add(((ApplicationInfo)data).packageName);
                }

        NoticeHelper.setApps(this.context,
                (String[]) favored.toArray(new String[favored.size()]));
    }
}
