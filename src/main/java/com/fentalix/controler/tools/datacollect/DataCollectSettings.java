/*
 * Tracks how many times the current process has been launched, and the first-install date, in the
 * "lf_apprecord" preferences and caches both in static fields. recordLaunch must run first. Until
 * it does, getLaunchCount returns 1, getInstallTime returns 0 and getDaysSinceInstall returns 1.
 */
package com.fentalix.controler.tools.datacollect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 
 * 数据收集的有用信息 
 */
public final class DataCollectSettings {

    /**
     * Static cache that only recordLaunch updates; the default of 1 means a first launch.
     */
    private static int launchCount = 1;
    private static int installTime;

    public static int getLaunchCount() {
        return launchCount;
    }

    /** 第几次启动（同 {@link #getLaunchCount()}，1 = 首次） */
    public static int getMode() {
        return getLaunchCount();
    }

    public static void recordLaunch(Context context) {
        int pint = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process's name by matching its pid, so each process of the app keeps its own
        // counter under "<processName>_start". If nothing matches, the key becomes "null_start".
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pint) {
                processName = appProcess.processName;
                break;
            }
        }
        SharedPreferences sp = context.getSharedPreferences("lf_apprecord",
                Context.MODE_PRIVATE);
        launchCount = sp.getInt(processName + "_start", 1);
        // A stored count of 1 (or none) marks the first launch, so today's date as a yyyyMMdd
        // integer is saved as the install date.
        if (launchCount == 1) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            int today = Integer.parseInt(format.format(new Date()));
            sp.edit().putInt("installTime", today).commit();
        }
        installTime = sp.getInt("installTime", -1);
        // Stores the next launch number, so a run that read 1 leaves 2 for the following launch.
        sp.edit().putInt(processName + "_start", launchCount + 1).commit();
    }

    /**
     * 该成员变量记录首次安装日期, 格式yyyyMMdd
     */
    public static int getInstallTime() {
        return installTime;
    }

    /**
     * 计算用户安装天数(第一天安装=1天)
     */
    public static int getDaysSinceInstall() {
        int dayToday = 1;
        if (installTime > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse("" + installTime));
                long installTimeMillis = cal.getTimeInMillis();
                long currentTimeMillis = System.currentTimeMillis();
                // Integer division keeps only whole elapsed days, then adding 0.5 and rounding
                // adds one. For example, 30 hours gives 1 whole day and round(1.5) is 2, while
                // under a day gives round(0.5), which is 1.
                dayToday = Math.round((currentTimeMillis - installTimeMillis)
                        / (24L * 3600 * 1000) + 0.5f);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dayToday;
    }
}
