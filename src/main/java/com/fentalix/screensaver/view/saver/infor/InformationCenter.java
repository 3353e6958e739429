/*
 * Gathers device information and fans out change notifications by Concern. Each kind of
 * information lives in one static InfoValue, shared by every instance. InformationReceiver and
 * DataActivityListener write those holders directly and then call notifyListeners for the matching
 * concern. The constructor registers the receiver at once, and refresh() seeds the weather, alarm,
 * time, date and week values and starts data-activity callbacks. release() drops all listeners and
 * unregisters the receiver, so call it once per instance.
 */
package com.fentalix.screensaver.view.saver.infor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fentalix.weather.db.WeatherManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class InformationCenter
{
	/**
	 * Maps each Concern to an ArrayList of InfoListener. A list is created on the first
	 * addListener for its concern, and the map is emptied only by release().
	 */
	private HashMap listeners = new HashMap();
	
	private BroadcastReceiver receiver;
	
	private TelephonyManager telephony;
	
	/**
	 * These holders are static, so every instance shares them, and they keep their last values
	 * after release().
	 */
	static BatteryInfo batteryInfo = new BatteryInfo();
	
	static TimeInfo timeInfo = new TimeInfo();
	
	static DateInfo dateInfo = new DateInfo();
	
	static WeekInfo weekInfo = new WeekInfo();
	
	private static AlarmInfo alarmInfo = new AlarmInfo();
	
	static WifiGprsInfo wifiGprsInfo = new WifiGprsInfo();
	
	static WeatherInfo weatherInfo = new WeatherInfo();
	
	static ScreenInfo screenInfo = new ScreenInfo();
	
	/**
	 * These fields are package-visible because InformationReceiver reads the context and Wi-Fi
	 * manager and fills in connectivity on the first connectivity broadcast.
	 */
	Context context;

	WifiManager wifiManager;

	ConnectivityManager connectivity;
	
	
	public static BatteryInfo getBatteryInfo()
	{
		return batteryInfo;
	}
	
	
	public static TimeInfo getTimeInfo()
	{
		return timeInfo;
	}
	
	
	public static DateInfo getDateInfo()
	{
		return dateInfo;
	}
	
	
	public static WeekInfo getWeekInfo()
	{
		return weekInfo;
	}
	
	
	public static WeatherInfo getWeatherInfo()
	{
		return weatherInfo;
	}
	
	
	public static ScreenInfo getScreenInfo()
	{
		return screenInfo;
	}
	
	
	public static AlarmInfo getAlarmInfo()
	{
		return alarmInfo;
	}
	
	
	public static WifiGprsInfo getWifiGprsInfo()
	{
		return wifiGprsInfo;
	}
	
	
	public InformationCenter(Context con)
	{
		receiver = new InformationReceiver(this);
		context = con;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		this.telephony = (TelephonyManager) context.getSystemService("phone");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction("show_weather_action_on");
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// From here broadcasts arrive until release(). Battery-changed is sticky, so its current
		// state can be delivered right after registering.
		context.registerReceiver(receiver, filter);
	}
	
	
	/**
	 * Loads the current values and starts listening for data activity.
	 */
	public final void refresh()
	{
		WeatherManager weatherManager = WeatherManager.getInstance(context);
		// These values are read once here and afterwards only broadcasts update them. The alarm
		// value is set nowhere else.
		this.weatherInfo.setValue(weatherManager.getWeatherInfo(context));
		String str = Settings.System.getString(context.getContentResolver(),
				Settings.System.NEXT_ALARM_FORMATTED);
		this.alarmInfo.setValue(str);
		this.timeInfo.setValue(Calendar.getInstance());
		this.dateInfo.setValue(Calendar.getInstance());
		this.weekInfo.setValue(Calendar.getInstance());
		// Each refresh() call registers a new DataActivityListener.
		this.telephony.listen(new DataActivityListener(this), 128);
	}
	
	
	public final void addListener(Concern concern, InfoListener listener)
	{
		if (concern == Concern.NULL)
		{
			return;
		}
		ArrayList list = (ArrayList) this.listeners.get(concern);
		if (list == null)
		{
			list = new ArrayList();
			this.listeners.put(concern, list);
		}
		// Duplicates are not checked, so a listener added twice is called twice per notification.
		list.add(listener);
	}

	
	public final void notifyListeners(Flag flag, Concern concern)
	{
		ArrayList alisteners = (ArrayList) this.listeners.get(concern);
		if (alisteners != null)
		{
			// Runs in registration order on the caller's thread; a concern with no list does
			// nothing.
			for (int i = 0; i < alisteners.size(); i++)
			{
				InfoListener listener = (InfoListener) alisteners.get(i);
				if (flag == Flag.VALUE)
				{
					listener.onValue();
				} else
				{
					listener.onStatus();
				}
			}
		}
	}
	
	
	public final void release()
	{
		// Listeners are cleared first. Unregistering throws if the receiver is no longer
		// registered.
		listeners.clear();
		context.unregisterReceiver(receiver);
	}


	public enum Concern
	{
		NULL, TIME, DATE, WEEK, BATTERY, WEATHER, AlARM, WIFIGPRS;
	}


	public enum Flag
	{
		STATUS, VALUE;
	}
}
