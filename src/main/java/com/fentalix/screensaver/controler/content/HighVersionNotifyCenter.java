/*
 * Listens for posted notifications and forwards those from selected apps to the screensaver as a
 * broadcast. NoticeHelper's app list is ensured on bind. A notification is forwarded when its
 * package is in that list and is not this app, its app info resolves, and the
 * "help_function_selector_switcher" setting is on. Its title and text are then joined into one
 * line, passed through NoticeHelper.getNoticeText and sent with the app's ApplicationInfo through
 * ContentManager2. The static checkIsAssist tells callers whether the user has granted this app
 * notification access.
 */
package com.fentalix.screensaver.controler.content;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.fentalix.controler.tools.settings.SettingsStore;

import java.util.List;

public class HighVersionNotifyCenter extends NotificationListenerService {

    //本应用是否已开启通知使用权
    public static boolean checkIsAssist(Context context){
        // Parses the secure setting as colon-separated flattened component names; for example,
        // "a.b/a.b.X:c.d/c.d.Y" gives true for package a.b. A missing or empty setting gives
        // false, and entries that do not parse are skipped.
        boolean isAssist=false;
        String  ns = context.getPackageName();
        final String flat = Settings.Secure.getString(context
                .getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(ns, cn.getPackageName())) {
                        isAssist = true;
                    }
                }
            }
        }
        return isAssist;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Makes sure NoticeHelper's app list exists before the system starts delivering
        // notifications.
        NoticeHelper.ensureNoticeApps(HighVersionNotifyCenter.this);
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The extras read below are used only on API 19 and later; on older devices posts are
        // ignored.
        if (Build.VERSION.SDK_INT >= 19) {
            List<String> packagrNames = NoticeHelper.getApps(HighVersionNotifyCenter.this);
            // lastIndexOf serves as a membership test, so pos is -1 when the app is not in the
            // selected list.
            int pos = packagrNames.lastIndexOf(sbn.getPackageName().toString());
            if (getPackageName().equals(sbn.getPackageName().toString())) {
                pos = -1; //屏保自身收到的消息不提醒
            }
            if (pos != -1) {
                ApplicationInfo applicationInfo = null;
                try {
                    // If the package cannot be resolved, the exception is printed and the
                    // notification is dropped.
                    applicationInfo = getPackageManager().getApplicationInfo(sbn.getPackageName().toString(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (applicationInfo != null) {
                    if(SettingsStore.getInstance(this).getBoolean("help_function_selector_switcher")) {
                        // Joining with "" turns a missing title into the text "null", so title is
                        // non-null from here on.
                        String title = "" + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
                        // Cuts from the first "(" through the last ")" and ends with a full-width
                        // colon; for example, "Chat (3)" becomes "Chat " plus "：". Titles without
                        // both brackets get an ASCII ":".
                        if (title!=null && title.contains("(") && title.contains(")")) {
                            title = title.substring(0, title.indexOf("(")) + title.substring(title.lastIndexOf(")") + 1) + "：";// 去掉标题中括号部分
                        } else {
                            title = title + ":";
                        }
                        String msg = title + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
                        String packageName = applicationInfo.packageName;
                        String notice = NoticeHelper.getNoticeText(msg, HighVersionNotifyCenter.this);
                        ContentManager2.getInstance(HighVersionNotifyCenter.this).sendParcelableBroadcast("screen_saver_software_notice", applicationInfo, notice);
                    }
                }
            }
        }
    }

    /**
     * Removals are ignored; clearing a notification sends no broadcast.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
