package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.settings.SettingsStore;

/**
 * 灭屏监听：屏幕关闭时（锁屏开关 screen_switcher 打开的话）打开锁屏界面
 */
public final class ScreenOffMonitor extends BroadcastReceiver {
	private static ScreenOffMonitor instance;
	private Context context;
	private boolean registered;

	private ScreenOffMonitor(Context context) {
		this.context = context;
	}

	public static ScreenOffMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenOffMonitor(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 开始监听灭屏（只注册一次）
	 */
	public final void register() {
		if (!registered) {
			context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
			registered = true;
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (SettingsStore.getInstance(context).getBoolean("screen_switcher")) {
			Intent lock = new Intent(context, LockScreenActivity.class);
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lock);
		}
	}
}
