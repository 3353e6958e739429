package com.fentalix.screensaver.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键：系统按下 Home 或最近任务键时会发出 ACTION_CLOSE_SYSTEM_DIALOGS，
 * 其中 reason 为 "homekey" 表示按了 Home 键，其余（如 "recentapps"）视为复位
 */
public class HomeListener {

	private Context context;
	private HomeEventListener listener;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (listener == null) {
				return;
			}
			if ("homekey".equals(intent.getStringExtra("reason"))) {
				listener.onHomePressed();
			} else {
				listener.onHomeReset();
			}
		}
	};

	public HomeListener(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setHomeEventListener(HomeEventListener listener) {
		this.listener = listener;
	}

	public void startListen() {
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
