package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 在代码中注册的监听：应用启动时就开始监听灭屏（ScreenOffMonitor，是否打开锁屏由它按设置判断）；
 * 用户解锁（USER_PRESENT，新系统不再发给清单中的接收者）时按 ScreenSaverReceiver 处理
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

	public final void register(Context context) {
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_USER_PRESENT));
		ScreenOffMonitor.getInstance(context).register();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new ScreenSaverReceiver().onReceive(context, intent);
	}
}
