/*
 * Supplies app and device facts from one lazily created instance that holds the application
 * context: a device identifier from a chain of fallbacks, manifest meta-data values, the package
 * version code and the number of days since an install date kept in shared preferences. The
 * identifier, version code and stored install date are read on first request and cached in fields.
 * The day count is recomputed against today's date on every call.
 */
package com.fentalix.controler.tools.extend;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 应用程序基础信息：版本号，设备号，meta-data等
 * 
 */
public final class AppInfo {
	private static AppInfo instance;
	private Context context;
	private String deviceId;
	private int installTime;
	private int versionCode = -1;
	/**
	 * SimpleDateFormat and Calendar are not thread-safe, so each calling thread gets its own pair
	 * through these ThreadLocals.
	 */
	private ThreadLocal dateFormatLocal = new ThreadLocal();
	private ThreadLocal calendarLocal = new ThreadLocal();

	private AppInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; once it exists, later
	 * calls ignore their context argument.
	 */
	public synchronized static AppInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppInfo(context);
		}
		return instance;
	}

	/**
	 * 获得设备号，获取三次，如果还是没有就清空
	 */
	public final String getDeviceId() {
		// Tries the telephony id, then ANDROID_ID, then the Wi-Fi MAC address, each only while the
		// value is still empty. The final empty string is cached too, because only a null field
		// triggers the lookup.
		if (deviceId == null) {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				if (manager != null)
					deviceId = manager.getDeviceId();
			} catch (SecurityException e) { // Android 10 起普通应用不能读设备号
			}

			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				TextUtils.isEmpty(deviceId);
			}

			if (TextUtils.isEmpty(deviceId)) {
				try {
					WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					// Any exception, including a missing Wi-Fi service, is swallowed so the chain
					// falls through to the empty-string default.
					deviceId = wm.getConnectionInfo().getMacAddress();
				} catch (Exception e) {
				}
			}

			if (TextUtils.isEmpty(deviceId)) {
				deviceId = "";
			}

		}
		return deviceId;
	}

	public final String getMetaData(String k) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				// Bundle.getString returns null for a non-String entry, so an integer value is
				// read with getInt instead. A missing key then yields "0", since getInt defaults
				// to 0.
				String c = metaData.getString(k);
				if (c == null) {
					c = String.valueOf(metaData.getInt(k));
				}
				if (c == null) {
					c = "";
				}
				return c;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	public final int getVersionCode() {
		// -1 marks not yet read; a lookup failure caches 0, so the lookup is not retried.
		if (versionCode == -1) {
			try {
				versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				versionCode = 0;
			}
		}
		return versionCode;
	}

	public final int getDaysSinceInstall() {
		// 0 means not loaded yet. The preference default -1 means no install date was recorded,
		// and it makes the method return 1.
		if (installTime == 0) {
			SharedPreferences sp = this.context.getSharedPreferences("lf_apprecord", 0);
			installTime = sp.getInt("installTime", -1);
		}
		SimpleDateFormat dateFormat = (SimpleDateFormat) this.dateFormatLocal.get();
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyyMMdd");
			this.dateFormatLocal.set(dateFormat);
		}
		Calendar calendar = (Calendar) this.calendarLocal.get();
		if (calendar == null) {
			calendar = Calendar.getInstance();
			this.calendarLocal.set(calendar);
		}
		int days = 1;
		// installDate holds today's date as a yyyyMMdd integer, which is then compared with the
		// stored installTime.
		int installDate = Integer
				.parseInt(dateFormat
						.format(new Date(System.currentTimeMillis())));
		if (installTime != -1)
			try {
				calendar.setTime(dateFormat.parse(installTime + ""));
				long v1 = calendar.getTimeInMillis();
				calendar.setTime(dateFormat.parse(installDate + ""));
				long v2 = calendar.getTimeInMillis();
				// Both values parse to midnight of their day, so the difference is whole days. For
				// example, an install five days back gives 5, and the same day gives 0, which is
				// raised to 1.
				days = (int) ((v2 - v1) / 86400000);
				if (days == 0)
					days = 1;
			} catch (ParseException e) {
				e.printStackTrace();
				days = 1;
			}
		return days;
	}
}
