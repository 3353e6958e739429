package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.settings.SettingsStore;

/**
 * 在代码中注册的亮屏/灭屏/解锁监听：保证灭屏监听一直在；用户解锁（USER_PRESENT，新系统不再发给清单中的接收者）
 * 时按 ScreenSaverReceiver 处理
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

	public final void register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			new ScreenSaverReceiver().onReceive(context, intent);
		} else if (SettingsStore.getInstance(context.getApplicationContext()).getBoolean(
				"screen_switcher")) {
			ScreenOffMonitor.getInstance(context).register();
		}
	}
}
