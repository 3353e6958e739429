/*
 * Picks a random wallpaper resource after each unlock when random mode is on, using two flags in
 * the "random" preferences: screen_status (unlocked or locked) and random_status (open or close).
 * update marks the screen unlocked and then runs pickRandomWallpaper. That method acts only when
 * both flags allow it, and sets screen_status back to locked once it has acted, so repeated calls
 * without a new unlock do nothing. The install itself runs on a WallpaperSwitchThread that uses
 * this manager's lock and app context. applyImagePath and that thread share the "current" index in
 * the "randompath" preferences.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.convert.util.ConvertUtils;

import java.util.ArrayList;

public final class RandomWallpaperManager {
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * 上次随机选中的索引
     * */
    private int lastIndex = 0;
    /**
     * Held by each WallpaperSwitchThread for its whole run, so switches started by successive
     * picks install one at a time.
     */
    Object lock = new Object();
    Context appContext;

    private RandomWallpaperManager(Context c) {
        appContext = c.getApplicationContext();
        prefs = appContext.getSharedPreferences(RANDOM, 0);
        prefsEditor = prefs.edit();
    }

    private static RandomWallpaperManager instance;

    public static RandomWallpaperManager getInstance(Context c) {
        if (instance == null)
            instance = new RandomWallpaperManager(c);
        return instance;
    }

    public final void setScreenUnlocked() {
        prefsEditor.putString(SCREEN_STATUS, UNLOCKED);
        prefsEditor.commit();
    }

    /**
     * 解锁后调用：记下已解锁，随机模式开启时换一个锁屏
     */
    public final void update() {
        setScreenUnlocked();
        pickRandomWallpaper(appContext);
    }

    public final void setRandomOpen() {
        prefsEditor.putString(RANDOM_STATUS, RANDOM_OPEN);
        prefsEditor.commit();
    }

    public final void setRandomClosed() {
        prefsEditor.putString(RANDOM_STATUS, RANDOM_CLOSED);
        prefsEditor.commit();
    }

    public final void pickRandomWallpaper(Context context) {
        while (true) {
            prefs = appContext.getSharedPreferences(RANDOM, 0);

            prefsEditor = prefs.edit();
            String screenStatus = prefs.getString(SCREEN_STATUS, "");
            // Returns unless update or setScreenUnlocked ran since the last pick; an absent status
            // counts as not unlocked.
            if (!screenStatus.equals(UNLOCKED)) {
                return;
            }
            String randomStatus = prefs.getString(RANDOM_STATUS, "");
            // An absent random_status counts as closed, so random mode must be opened explicitly.
            if (randomStatus.equals(RANDOM_OPEN)) {
                /**
                 * 随机挑选索引，与上次相同时重新挑选
                 * */
                ArrayList scrandomList = ResourceStore.getInstance(appContext)
                        .getCustomList("-2");
                // Rounds a value in [0, size-1), so with 3 resources index 0 covers [0, 0.5), 1
                // covers [0.5, 1.5) and 2 covers [1.5, 2); the end indexes are half as likely as
                // the middle one.
                int i = (int) Math.round(Math.random()
                        * (scrandomList.size() - 1));
                // With more than one candidate, a pick equal to lastIndex falls through and the
                // loop draws again; with one or none, the loop exits on this pass.
                if (lastIndex != i || scrandomList.size() <= 1) {
                    if (scrandomList.size() > 1) {

                        /**
                         * 在后台线程中切换到选中的资源
                         * 
                         * */
                        CommonResource localCommonResource =
                                (CommonResource) scrandomList.get(i);
                        String applypath = PathUtils.getApplyDir(appContext);
                        // The target is the apply folder with ".apply" replaced by the index from
                        // ConvertUtils, so .../resourceroute/.apply becomes .../resourceroute/2
                        // for index "2".
                        String index = ConvertUtils.getNextPathIndex(appContext);
                        String nextPath = applypath.replace(".apply", index);
                        Thread switchThread =
                                new WallpaperSwitchThread(this,
                                        localCommonResource, nextPath, appContext);
                        switchThread.start();
                        // lastIndex is updated as soon as the thread starts, before the install
                        // result is known.
                        lastIndex = i;
                    } else {
                        // With one or no candidates, the route returns to the apply folder and
                        // content sync starts if the manager is not yet initialized.
                        ContentPrefs.setPath(context, PathUtils.getApplyDir(appContext));
                        if (!ContentManager.getInstance(appContext).isInitialized()) {
                            ContentManager.getInstance(appContext).startSync(appContext);
                        }
                    }
                    
                    // Marking the screen locked makes the next pick wait for another unlock.
                    prefsEditor.putString(SCREEN_STATUS, LOCKED);
                    prefsEditor.commit();
                    return;
                }
            } else {
                return;
            }
            context = appContext;
        }

    }

    public final void applyImagePath(String path, Context context) {
        // The route is reset to the apply folder first, whether or not path is null.
        ContentPrefs.setPath(context, PathUtils.getApplyDir(appContext));
        if (path != null) {
            String applypath = PathUtils.getApplyDir(context);

            SharedPreferences pathIndex =
                    context.getSharedPreferences("randompath",
                            Context.MODE_PRIVATE);

            int index = pathIndex.getInt("current", 0);
            // A stored index of 0 is replaced by 1 and saved, so the copy target is always a
            // numbered sibling and never .apply itself; WallpaperSwitchThread overwrites this
            // index after a verified install.
            if (index == 0) {
                pathIndex.edit().putInt("current", 1).commit();
                index = 1;
            }
            String nextPath = applypath.replace(".apply", index + "");

            ConvertUtils.copyPath(path, nextPath);
        }
    }

    private static String RANDOM = "random";
    private static String RANDOM_STATUS = "random_status";
    private static String SCREEN_STATUS = "screen_status";
    private static String RANDOM_OPEN = "random_open";
    private static String RANDOM_CLOSED = "random_close";
    private static String UNLOCKED = "unlocked";
    private static String LOCKED = "locked";

}
