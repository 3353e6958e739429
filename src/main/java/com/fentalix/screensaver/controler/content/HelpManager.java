/*
 * Keeps per-theme help and unlock state in the "screen_help_manager" preferences, and starts the
 * share activity for help requests and for a first unlock success. Entries are chained by key: an
 * install path maps to a title, and title+"id" maps to a resource id. "show_success"+title and
 * "unlocktime"+title hold per-title flags. "current_path" holds the path last passed to
 * shareUnlockWord or showUnlockSuccess, and getCurrentId follows the chain from it. saveHelpEntry
 * must have run for a path before the other methods can find its title; otherwise lookups see an
 * empty title.
 */
package com.fentalix.screensaver.controler.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class HelpManager {
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private UnlockStatsFacade wordLoader;
    private Context context;
    /**
     * The singleton keeps the Context from the first getInstance call; contexts passed later are
     * ignored.
     */
    private static HelpManager instance;

    private HelpManager(Context context) {
        this.prefs = null;
        this.prefsEditor = null;
        this.context = context;
    }

    public static HelpManager getInstance(Context context) {
        if (instance == null)
            instance = new HelpManager(context);
        return instance;
    }

    /**
     * Called with the install path as id; it also clears the success flag for the title, so
     * markSuccess must run again before showUnlockSuccess acts.
     */
    public final void saveHelpEntry(String title, String id, String entryId) {
        this.prefs = context.getSharedPreferences("screen_help_manager", 0);
        this.prefsEditor = prefs.edit();
        this.prefsEditor.putString(id, title);
        this.prefsEditor.putString(title + "id", entryId);
        this.prefsEditor.putBoolean("show_success" + title, false);
        this.prefsEditor.commit();
    }

    public final String getCurrentId() {

        prefs = context.getSharedPreferences(SCREEN_HELP_MANAGER, 0);
        String currentPath = prefs.getString(CURRENT_PATH, PathUtils.getRouteDir(context)); // 没有分享求助时，当前的是锁屏使用的主题
        // Resolves current_path, then the title stored under that path, then the resource id under
        // title+"id"; any missing step gives an empty string.
        String word = prefs.getString(currentPath, "");
        String helpId = prefs.getString(word + "id", "");
        return helpId;
    }

    public final boolean isLocked(String id) {

        this.prefs = context.getSharedPreferences(SCREEN_HELP_MANAGER, 0);
        this.prefsEditor = prefs.edit();
        String word = prefs.getString(id, "");
        // unlocktime is set to 1 only in showUnlockSuccess, so an id whose title never reached
        // that point counts as locked.
        int unlockTime = prefs.getInt(UNLOCKTIME + word, 0);
        return unlockTime == 0 ? true : false;
    }

    public final void shareUnlockWord(Context context, String id) {
        this.prefs = context.getSharedPreferences("screen_help_manager", 0);
        this.prefsEditor = prefs.edit();
        // Recording the path as current_path lets getCurrentId resolve the theme this help request
        // was shared for.
        this.prefsEditor.putString("current_path", id);
        this.prefsEditor.commit();
        String word = prefs.getString(id, "");

        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(
                context.getPackageName(), SHARE_ACTIVITY);
        intent.setComponent(componentName);
        intent.putExtra(SHARE_SWTICHER, 1);
        this.prefs = context.getSharedPreferences(SCREEN_HELP_MANAGER, 0);
        this.prefsEditor = this.prefs.edit();
        intent.putExtra(SHARE_SWTICHER_WORD, "#拉风锁屏# 我在虐心解锁“全民解密行动”中的" + word + "关卡，马桶都坐穿了都没破解成功，跪求大神教教怎么解锁吧！");
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP; the share_switcher value 1 distinguishes
        // this launch from the one in showUnlockSuccess, which passes 3.
        intent.setFlags(67108864);
        context.startActivity(intent);
    }

    public final void markSuccess(Context context, String type, String id) {
        // Only a type of exactly "help" sets the flag; null or any other type returns without
        // writing.
        if (type == null || !"help".equals(type))
            return;
        this.prefs = context.getSharedPreferences(SCREEN_HELP_MANAGER, 0);
        this.prefsEditor = prefs.edit();
        // id is looked up as a path, so the flag is keyed by its title, the same key
        // showUnlockSuccess reads.
        String entryId = prefs.getString(id, "");
        this.prefsEditor.putBoolean(SHOW_SUCCESS + entryId, true);
        this.prefsEditor.commit();
    }

    public final void loadHelpPage(String key, String value) {
        String id = null;
        this.prefs = context.getSharedPreferences(SCREEN_HELP_MANAGER, 0);
        id = prefs.getString(key, "");
        // Each call replaces wordLoader with one built from value, and showUnlockSuccess reuses
        // whichever instance is present.
        this.wordLoader = new UnlockStatsFacade(context, value);
        this.wordLoader.saveStartTime(id);
    }

    public final void showUnlockSuccess(Context context, String key, String value) {
        this.prefs = context.getSharedPreferences(SCREEN_HELP_MANAGER, 0);
        this.prefsEditor = prefs.edit();
        this.prefsEditor.putString("current_path", value);
        this.prefsEditor.commit();
        String str = prefs.getString(value, "");
        boolean showSuccess = this.prefs.getBoolean(SHOW_SUCCESS + str, false);
        // The flag is cleared before anything else, so each markSuccess allows at most one pass
        // through this block.
        if (showSuccess) {
            this.prefsEditor.putBoolean(SHOW_SUCCESS + str, false);
            this.prefsEditor.commit();
            int unlocktime = this.prefs.getInt(UNLOCKTIME + str, 0);
            // unlocktime goes from 0 to 1 here and nothing in this class resets it, so the share
            // activity starts only on the first success for a title.
            if (unlocktime == 0) {
                this.prefsEditor.putInt(UNLOCKTIME + str, 1);
                this.prefsEditor.commit();
                if (this.wordLoader == null)
                    this.wordLoader = new UnlockStatsFacade(context.getApplicationContext(), key);
                // messages must hold at least three entries: index 2 becomes the share text, and
                // indexes 0 and 1 form the show_word list.
                List messages = this.wordLoader.getMessages(str);
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(context.getPackageName(), SHARE_ACTIVITY);
                intent.setComponent(componentName);
                intent.putExtra(SHARE_SWTICHER, 3);
                intent.putExtra(SHARE_SWTICHER_WORD, (String) messages.get(2));
                ArrayList showWord = new ArrayList();
                showWord.add((String) messages.get(0));
                showWord.add((String) messages.get(1));
                intent.putStringArrayListExtra("show_word", showWord);

                intent.setFlags(67108864);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required because the activity is
                // started from the application context.
                intent.addFlags(268435456);
                context.getApplicationContext().startActivity(intent);
            }
        }
    }

    private static String SCREEN_HELP_MANAGER = "screen_help_manager";
    private static String UNLOCKTIME = "unlocktime";
    private static String CURRENT_PATH = "current_path";
    private static String SHARE_ACTIVITY = "com.fentalix.screensaver.view.saver.help.ShareActivity";
    private static String SHOW_SUCCESS = "show_success";
    private static String SHARE_SWTICHER = "share_switcher";
    private static String SHARE_SWTICHER_WORD = "share_switcher_word";

}
