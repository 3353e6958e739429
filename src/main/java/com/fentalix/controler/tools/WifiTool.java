package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WLAN 开关和信号：查询、打开/关闭，并把开关和信号的变化报给 {@link ToggleListener}。
 */
public final class WifiTool {
	private Context context;
	private WifiManager wifiManager;
	private ToggleListener listener;
	private BroadcastReceiver receiver;

	public WifiTool(Context context) {
		this.context = context;
		this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * @return -1 正在打开，0 关闭或没连上，1..4 已连上时的信号格数
	 */
	public final int getWifiSignalLevel() {
		int state = wifiManager.getWifiState();
		if (state == WifiManager.WIFI_STATE_ENABLING) {
			return -1;
		}
		if (state != WifiManager.WIFI_STATE_ENABLED) {
			return 0;
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info.getNetworkId() == -1) {
			return 0;
		}
		return WifiManager.calculateSignalLevel(info.getRssi(), 4) + 1;
	}

	public final void enableWifi() {
		wifiManager.setWifiEnabled(true);
	}

	public final void disableWifi() {
		wifiManager.setWifiEnabled(false);
	}

	/**
	 * 开始监听 WLAN 开关和信号变化；传 null 停止监听。
	 */
	public final void registerListener(ToggleListener listener) {
		this.listener = listener;
		if (listener != null && receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
						WifiTool.this.listener.onLevelChanged(getWifiSignalLevel());
						return;
					}
					int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
					if (state == WifiManager.WIFI_STATE_ENABLED) {
						WifiTool.this.listener.onEnabledChanged(true);
					} else if (state == WifiManager.WIFI_STATE_DISABLED) {
						WifiTool.this.listener.onEnabledChanged(false);
					}
				}
			};
			IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			context.registerReceiver(receiver, filter);
		} else if (listener == null && receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public final void release() {
		registerListener(null);
	}
}
