package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Calendar;

/**
 * 星期信息，值为中文星期（星期一..星期日），日期变化时更新
 */
public final class InforWeek extends InforBase {

	private static final String[][] NAMES = {
			{ "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" },
			{ "周一", "周二", "周三", "周四", "周五", "周六", "周日" },
			{ "Mon.", "Tue.", "Wed.", "Thu.", "Fri.", "Sat.", "Sun." },
			{ "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" } };

	private InforWeekClosure receiver;

	public InforWeek(Context context) {
		super(context, InforCenter.Concern.WEEK);
	}

	/**
	 * 今天的星期名
	 * 
	 * @param style
	 *            0 星期一，1 周一，2 Mon.，3 Monday
	 */
	public static String formatWeek(int style) {
		// Calendar.SUNDAY = 1 ... SATURDAY = 7，换成周一为 0
		int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		return NAMES[style][day];
	}

	/** 同 formatWeek */
	public static String getWeekName(int style) {
		return formatWeek(style);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		setValue(formatWeek(0));
		receiver = new InforWeekClosure(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_TICK);
		getContext().registerReceiver(receiver, filter);
	}

	@Override
	protected final void onStop() {
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onStop();
	}
}
