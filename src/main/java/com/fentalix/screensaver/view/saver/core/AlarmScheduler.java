package com.fentalix.screensaver.view.saver.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fentalix.screensaver.view.saver.extend.UnlockService;

/**
 * 定时唤醒：每隔 5 分钟启动一次 UnlockService，让锁屏的后台进程保持运行
 */
public final class AlarmScheduler {
	private static final long INTERVAL = 5 * 60 * 1000L;
	private static AlarmScheduler instance;
	private Context context;

	private AlarmScheduler(Context context) {
		this.context = context;
	}

	public static AlarmScheduler getInstance(Context context) {
		if (instance == null) {
			instance = new AlarmScheduler(context.getApplicationContext());
		}
		return instance;
	}

	private PendingIntent getOperation() {
		return PendingIntent.getService(context, 0, new Intent(context, UnlockService.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * 开始定时唤醒
	 */
	public final void startAlarm() {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
				+ INTERVAL, INTERVAL, getOperation());
	}

	/**
	 * 重新安排定时唤醒（开机、换壁纸后）
	 */
	public final void refresh() {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(getOperation());
		startAlarm();
	}
}
