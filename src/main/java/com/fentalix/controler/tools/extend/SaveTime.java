/*
 * Keeps a clock that prefers the time reported by a web server over the device clock. Building the
 * single instance creates the "trackTime" queue and registers a connectivity receiver. When
 * ConvertUtils reports a network, it also posts a fetch. The receiver posts another fetch on each
 * connectivity broadcast while no network time is held. A successful fetch stores the server's
 * Date header and posts ClockTickTask, which keeps that value moving. getCurrentTime reads
 * whichever source is set.
 */
package com.fentalix.controler.tools.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.convert.util.ConvertUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 以网络时间为准的时钟，未取得网络时间时使用系统时间
 * 
 */
public final class SaveTime {
	/**
	 * 网络获得的时间
	 */
	long networkTime = 0;
	private Context context;
	private static SaveTime instance;
	/**
	 * 所有与网络时间同步相关的事件都在这个事件队列中进行
	 */
	AsyncEventProcessor eventQueue;

	private SaveTime(Context context) {
		this.context = context.getApplicationContext();
		eventQueue = new AsyncEventProcessor("trackTime");

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.context.registerReceiver(new InnerReceiver(this), filter);

		if (ConvertUtils.isNetworkAvailable(context))
			eventQueue.post(new NetworkSyncTask(this));
	}

	public synchronized static SaveTime getInstance(Context context) {
		if (instance == null) {
			instance = new SaveTime(context);
		}
		return instance;
	}

	/**
	 * 从网络获取时间，成功后开始计时
	 */
	static void access$3300(SaveTime owner) {
		try {
			URL url = new URL("http://www.baidu.com");
			URLConnection uc = url.openConnection();
			uc.connect();
			// getDate returns 0 when the response has no Date header; that leaves the system clock
			// in use and makes ClockTickTask return at once. Any failure is ignored until the next
			// connectivity broadcast.
			owner.networkTime = uc.getDate();
			uc.getInputStream().close();
			owner.eventQueue.post(new ClockTickTask(owner));
		} catch (Exception e) {
		}
	}

	/**
	 * 获得一个相对可靠的程序当前时间
	 */
	public final long getCurrentTime() {
		return networkTime == 0 ? System.currentTimeMillis() : networkTime;
	}

	public final String formatTime(String f) {
		return new SimpleDateFormat(f).format(new Date(getCurrentTime()));
	}

	/**
	 * 网络状态改变的广播接收器
	 * 
	 */
	static class InnerReceiver extends BroadcastReceiver {

		SaveTime owner;

		InnerReceiver(SaveTime owner) {
			this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (owner.networkTime == 0)
				owner.eventQueue.post(new ReceiverSyncTask(this));
		}
	}
}
