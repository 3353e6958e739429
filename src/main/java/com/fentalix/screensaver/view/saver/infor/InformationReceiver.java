/*
 * Turns the broadcasts InformationCenter registers for into updates of its static holders, each
 * followed by notifyListeners. Screen on and off are tested in one if-chain. Every action then
 * also passes through a second chain for RSSI, connectivity, battery, weather, time tick and date
 * change, and an action matching neither chain is ignored.
 */
package com.fentalix.screensaver.view.saver.infor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fentalix.weather.db.WeatherManager;

import java.util.Calendar;

/** 信息中心的系统广播接收者：屏幕、WiFi/网络、电量、天气、时间、日期变化时更新数据并通知关注者 */
class InformationReceiver extends BroadcastReceiver
{
	private InformationCenter center;

	InformationReceiver(InformationCenter center)
	{
		super();
		this.center = center;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_ON))
		{
			//屏幕唤出
			InformationCenter.screenInfo.setStatus(0);
			// Screen changes notify TIME listeners with STATUS, because no screen concern exists.
			this.center.notifyListeners(InformationCenter.Flag.STATUS, InformationCenter.Concern.TIME);
		}
		else if (action.equals(Intent.ACTION_SCREEN_OFF))
		{
			//屏幕关闭
			InformationCenter.screenInfo.setStatus(1);
			this.center.notifyListeners(InformationCenter.Flag.STATUS, InformationCenter.Concern.TIME);
		}

		// wifi
		if (action.equals(WifiManager.RSSI_CHANGED_ACTION))
		{
			WifiInfo wifiinfo = this.center.wifiManager.getConnectionInfo();
			// RSSI is stored only while a BSSID is present; otherwise nothing is stored or
			// notified.
			if (wifiinfo.getBSSID() != null)
			{
				InformationCenter.wifiGprsInfo.setValue(Integer.valueOf(wifiinfo.getRssi()));
				center.notifyListeners(InformationCenter.Flag.VALUE, InformationCenter.Concern.WIFIGPRS);
			}
		}
		else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			this.center.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiinfo = this.center.connectivity.getNetworkInfo(1);
			if (NetworkInfo.State.CONNECTED == wifiinfo.getState())
			{
				// Status codes: 2 when network type 1 is connected; otherwise 1 or 0 when type 0
				// is connected or disconnected, and 3 for any other type-0 state.
				InformationCenter.wifiGprsInfo.setStatus(2);
				WifiInfo wifiInfobssid = this.center.wifiManager.getConnectionInfo();
				if (wifiInfobssid.getBSSID() != null)
				{
					// Without a BSSID the previous value is kept.
					InformationCenter.wifiGprsInfo.setValue(Integer.valueOf(wifiInfobssid.getRssi()));
				}
				center.notifyListeners(InformationCenter.Flag.STATUS, InformationCenter.Concern.WIFIGPRS);
			}
			else
			{
				// Setting 3 first means an in-between type-0 state, such as CONNECTING, leaves the
				// code at 3.
				InformationCenter.wifiGprsInfo.setStatus(3);
				NetworkInfo state = this.center.connectivity.getNetworkInfo(0);
				if (NetworkInfo.State.CONNECTED == state.getState())
				{
					InformationCenter.wifiGprsInfo.setStatus(1);
				}
				else if (NetworkInfo.State.DISCONNECTED == state.getState())
				{
					InformationCenter.wifiGprsInfo.setStatus(0);
				}
			}
			center.notifyListeners(InformationCenter.Flag.STATUS, InformationCenter.Concern.WIFIGPRS);
			center.notifyListeners(InformationCenter.Flag.VALUE, InformationCenter.Concern.WIFIGPRS);
		}
		// battery
		else if (action.equals(Intent.ACTION_BATTERY_CHANGED))
		{
			int level = intent.getIntExtra("level", 0);
			int state = intent.getIntExtra("status", 0);
			int scale = intent.getIntExtra("scale", 0);
			InformationCenter.batteryInfo.setStatus(state);
			// Missing extras read as 0. Level 45 on scale 50 gives 45 * 100 / 50 = 90, truncated
			// to an int. With scale 0 nothing throws: the cast gives Integer.MAX_VALUE for a
			// positive level, or 0 when the level is also 0.
			InformationCenter.batteryInfo.setValue(Integer.valueOf((int) (level * 100F / scale)));
			this.center.notifyListeners(InformationCenter.Flag.STATUS, InformationCenter.Concern.BATTERY);
			this.center.notifyListeners(InformationCenter.Flag.VALUE, InformationCenter.Concern.BATTERY);
		}
		// weather
		else if (action.equals("show_weather_action_on"))
		{
			// Weather listeners receive only VALUE.
			InformationCenter.weatherInfo.setValue(
					WeatherManager.getInstance(this.center.context).getWeatherInfo(this.center.context));
			center.notifyListeners(InformationCenter.Flag.VALUE, InformationCenter.Concern.WEATHER);
		}
		else if (action.equals(Intent.ACTION_TIME_TICK))
		{
			// Time ticks arrive once a minute, so this snapshot is at most about a minute old.
			InformationCenter.timeInfo.setValue(Calendar.getInstance());
			center.notifyListeners(InformationCenter.Flag.VALUE, InformationCenter.Concern.TIME);
		}
		else if (action.equals(Intent.ACTION_DATE_CHANGED))
		{
			// Date and week share one trigger, and each gets its own fresh Calendar.
			InformationCenter.dateInfo.setValue(Calendar.getInstance());
			InformationCenter.weekInfo.setValue(Calendar.getInstance());
			center.notifyListeners(InformationCenter.Flag.VALUE, InformationCenter.Concern.DATE);
			center.notifyListeners(InformationCenter.Flag.VALUE, InformationCenter.Concern.WEEK);
		}
	}
}
