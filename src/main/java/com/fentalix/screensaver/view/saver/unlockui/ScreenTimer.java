/*
 * Turns millisecond spans into day-hour-minute-second text, measured toward or away from a time
 * parsed from a string. A singleton also stores a per-id start time in the ScreenUseTime shared
 * preferences. recordUseTime saves the current time under a given id, and getUseTime reads it back
 * under the id HelpManager reports as current.
 */
package com.fentalix.screensaver.view.saver.unlockui;

import android.content.Context;
import android.util.Log;

import com.fentalix.screensaver.controler.content.HelpManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ScreenTimer {
	private static ScreenTimer instance;
	private Context context;

	private ScreenTimer(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ScreenTimer getInstance(Context context) {
		// Only the first call's context is used and later calls ignore the argument; a first call
		// with null fails at getApplicationContext.
		if (instance == null)
			instance = new ScreenTimer(context);
		return instance;
	}

	/** 创建单例，之后各挂件可用 getInstance(null) 取得 */
	public static void init(Context context) {
		getInstance(context);
	}

	public static long toMillis(long millis, long days, long hours,
			long minutes) {
		// Example: toMillis(500, 1, 2, 3) is 500 + 86,400,000 + 7,200,000 + 180,000 = 93,780,500.
		return millis + 1000L * (long) 60 * (long) 60 * (long) 24 * days
				+ 1000L * (long) 60 * (long) 60 * hours + 1000L * (long) 60
				* minutes;
	}

	private static String formatDuration(long duration) {
		// Each unit is taken from what the larger units leave, and leftover milliseconds are
		// dropped: 93,780,500 gives 1天2时3分0秒.
		int day = (int) Math.floor(duration / (1000L * 60 * 60 * 24));
		int hour =  (int) Math.floor((duration - 
				(1000l * 60 * 60 * 24 * day))/(1000l * 60 * 60));
		int minute =  (int) Math.floor((duration - 
				(1000l * 60 * 60 * 24 * day) -
				(1000l * 60 * 60 * hour))/(1000l * 60));
		int second =  (int) Math.floor((duration - 
				(1000l * 60 * 60 * 24 * day) -
				(1000l * 60 * 60 * hour) -
				(1000l * 60 * minute))/(1000l));
		String text = String.valueOf(day) + "天" + String.valueOf(hour) + "时"
				+ String.valueOf(minute) + "分" + String.valueOf(second) + "秒";
		return text;
	}

	public static String remainingTime(String endTime) throws ParseException {
		// The string is parsed in the default time zone, and an unparsable string throws
		// ParseException; an end at or before now yields all zeros.
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		Date e_date = sdf.parse(endTime);
		Calendar e_cal = Calendar.getInstance();
		e_cal.setTime(e_date);
		Date s_date = new Date(System.currentTimeMillis());
		Calendar s_cal = Calendar.getInstance();
		s_cal.setTime(s_date);
		if (e_cal.getTimeInMillis() <= s_cal.getTimeInMillis())
			return "0天0时0分0秒";
		return formatDuration(e_cal.getTimeInMillis()
				- s_cal.getTimeInMillis());
	}

	public static String elapsedTime(String startTime) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		Date s_date = sdf.parse(startTime);
		Calendar s_cal = Calendar.getInstance();
		s_cal.setTime(s_date);
		Date e_date = new Date(System.currentTimeMillis());
		Calendar e_cal = Calendar.getInstance();
		e_cal.setTime(e_date);
		// A start at or after now also yields all zeros rather than a negative span.
		if (s_cal.getTimeInMillis() >= e_cal.getTimeInMillis()) {
			return "0天0时0分0秒";
		}
		return formatDuration(e_cal.getTimeInMillis()
				- s_cal.getTimeInMillis());
	}

	/**
	* 描述：返回当前锁屏对象记录的开始使用时间（毫秒）。
	* @return 开始使用时间，未记录时为0
	*/
	public final long getUseTime() {
		HelpManager mgr = HelpManager.getInstance(context);
		String id = mgr.getCurrentId();
		// The flags are added, and since MODE_PRIVATE is 0 the sum equals MODE_MULTI_PROCESS.
		return context.getSharedPreferences("ScreenUseTime", Context.MODE_PRIVATE
				+ Context.MODE_MULTI_PROCESS).getLong(id, 0L);
	}

	public final void recordUseTime(String id) {
		Log.d("ceshi", "当前使用的锁屏对象id是--->" + id);
		// commit writes synchronously, so the time is stored before this method returns.
		context.getSharedPreferences("ScreenUseTime", Context.MODE_PRIVATE
				+ Context.MODE_MULTI_PROCESS).edit()
				.putLong(id, System.currentTimeMillis()).commit();
	}
}
