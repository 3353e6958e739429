/*
 * Finds which of nine hard-coded package names have an activity that answers ACTION_MAIN on the
 * device, and ranks those packages using the share config. getInstance creates one shared manager
 * on its first call. The manager's constructor loads the config through AudioTool and registers
 * each matching package under its fixed index, from 1 to 9. registerHandler files a package under
 * the config's id and rank for that index. getFirstPackageName reads the rank map back in
 * ascending order.
 */
package com.fentalix.controler.tools.spread.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.spread.bean.ShareConfig;

import java.util.Map;
import java.util.TreeMap;

public final class ShareAppManager {
    private Context context;
    private Map handlersById;
    private Map rankedHandlers;

    /**
     * Created lazily on first use. The context from the first getInstance call is kept, and
     * contexts passed in later calls are ignored.
     */
    private static ShareAppManager instance = null;

    private ShareAppManager(Context context) {
        this.context = context;

        this.loadHandlers();
    }

    public static ShareAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareAppManager(context);
        }

        return instance;
    }

    private void registerHandler(ShareConfig config, int which, ShareApp handler) {
        // The config maps are raw and keyed by the boxed index, so their values must be Integer
        // for these casts. An index missing from a map just skips that map.
        Integer id = (Integer) config.getIdMap().get(which);
        if (id != null) {
            handlersById.put(id, handler);
        }

        Integer rank = (Integer) config.getRankMap().get(which);
        if (rank != null) {
            // A second handler with the same rank replaces the first one.
            rankedHandlers.put(rank, handler);
        }
    }

    private void loadHandlers() {
        // TreeMap keeps the rank keys in ascending order, which getFirstPackageName relies on.
        this.handlersById = new TreeMap();
        this.rankedHandlers = new TreeMap();

        ShareConfig config = AudioTool.loadShareConfig(this.context);

        ShareApp _360 = new ShareApp(this, "com.qihoo.appstore");
        ShareApp _91 = new ShareApp(this, "com.hiapk.marketpho");
        ShareApp _tencent = new ShareApp(this, "com.tencent.android.qqdownloader");
        ShareApp _gfan = new ShareApp(this, "com.mappn.gfan");
        ShareApp _wandoujia = new ShareApp(this, "com.wandoujia.phoenix2");
        ShareApp _baidu = new ShareApp(this, "com.baidu.appsearch");
        ShareApp _goo = new ShareApp(this, "cn.goapk.market");
        ShareApp _yingyonghui = new ShareApp(this, "com.yingyonghui.market");
        ShareApp _google = new ShareApp(this, "com.android.vending");

        final PackageManager packageManager = this.context.getPackageManager();
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);

        // register every known market that is installed on the device
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 65536)) {
            // A package with several MAIN activities shows up more than once. Registering it again
            // puts the same handler under the same keys, so the result does not change.
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(_360.packageName)) {
                this.registerHandler(config, 1, _360);
            }

            if (packageName.equals(_91.packageName)) {
                this.registerHandler(config, 2, _91);
            }

            if (packageName.equals(_tencent.packageName)) {
                this.registerHandler(config, 3, _tencent);
            }

            if (packageName.equals(_gfan.packageName)) {
                this.registerHandler(config, 4, _gfan);
            }

            if (packageName.equals(_wandoujia.packageName)) {
                this.registerHandler(config, 5, _wandoujia);
            }

            if (packageName.equals(_baidu.packageName)) {
                this.registerHandler(config, 6, _baidu);
            }

            if (packageName.equals(_goo.packageName)) {
                this.registerHandler(config, 7, _goo);
            }

            if (packageName.equals(_yingyonghui.packageName)) {
                this.registerHandler(config, 8, _yingyonghui);
            }

            if (packageName.equals(_google.packageName)) {
                this.registerHandler(config, 9, _google);
            }
        }
    }

    public final String getFirstPackageName() {
        if (rankedHandlers.size() != 0) {

            for (final Object entry : rankedHandlers.entrySet()) {
                final Map.Entry entry2 = (Map.Entry) entry;

                // Rank 0 is skipped: with ranks {0: A, 2: B, 5: C} the loop returns B's package
                // name.
                if (((Integer) entry2.getKey()) != 0) {
                    return ((ShareApp) entry2.getValue()).packageName;
                }
            }
        }
        // Returns null when no installed package got a non-zero rank.
        return null;
    }
}
