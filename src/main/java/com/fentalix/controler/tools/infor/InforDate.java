/*
 * Publishes the month and day as text such as "03月05日". The text is refreshed on each time-tick
 * and time-changed broadcast while started. formatField provides other calendar fields on request.
 */
package com.fentalix.controler.tools.infor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Calendar;

public final class InforDate extends InforBase {

	private WeekText weekInfo;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			setValue(getDateText());
			notifyListeners();
		}
	};

	public InforDate(Context context) {
		super(context, InforCenter.Concern.DATE);
	}

	/**
	 * Pads only one-character input, so "7" becomes "07" and longer text is unchanged.
	 */
	private static String padTwoDigits(String data) {
		return (data.length() == 1) ? "0" + data : data;
	}

	String getDateText() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1.
		String monthText = padTwoDigits(Integer.toString(c.get(Calendar.MONTH) + 1));
		String dayText = padTwoDigits(Integer.toString(c.get(Calendar.DATE)));
		return monthText + "月" + dayText + "日";
	}

	@Override
	protected final void onStart() {
		super.onStart();
		setValue(getDateText());
		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK arrives every minute and reaches only receivers registered in code, as
		// this one is.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		getContext().registerReceiver(this.receiver, filter);
	}

	/**
	 * type selects the output: -1 gives the short English month, -3 the full English month, -2
	 * text from a lazily created WeekText, and 1 (Calendar.YEAR) the unpadded year. Any other
	 * value gives that Calendar field padded to two digits, with 2 (Calendar.MONTH) raised by one.
	 * For example, Calendar.DATE on the 7th gives "07", and 2 in January gives "01".
	 */
	public final String formatField(int type) {
		String result = null;
		if (type == -1) {
			int q = Calendar.getInstance().get(Calendar.MONTH);
			switch (q) {
			case 0:
				result = "Jan.";
				break;
			case 1:
				result = "Feb.";
				break;
			case 2:
				result = "Mar.";
				break;
			case 3:
				result = "Apr.";
				break;
			case 4:
				result = "May.";
				break;
			case 5:
				result = "Jun.";
				break;
			case 6:
				result = "Jul.";
				break;
			case 7:
				result = "Aug.";
				break;
			case 8:
				result = "Sep.";
				break;
			case 9:
				result = "Oct.";
				break;
			case 10:
				result = "Nov.";
				break;
			// The default case covers 11, the twelfth month.
			default:
				result = "Dec.";
			}

		} else if (type == -3) {
			int r = Calendar.getInstance().get(Calendar.MONTH);
			switch (r) {
			case 0:
				result = "January";
				break;
			case 1:
				result = "February";
				break;
			case 2:
				result = "March";
				break;
			case 3:
				result = "April";
				break;
			case 4:
				result = "May";
				break;
			case 5:
				result = "June";
				break;
			case 6:
				result = "July";
				break;
			case 7:
				result = "August";
				break;
			case 8:
				result = "September";
				break;
			case 9:
				result = "October";
				break;
			case 10:
				result = "November";
				break;
			default:
				result = "December";
			}

		} else if (type == -2) {
			if (this.weekInfo == null) {
				this.weekInfo = new WeekText(this);
			}
			this.weekInfo.setCalendar(Calendar.getInstance());
			result = String.valueOf(this.weekInfo.getPrefix()) + this.weekInfo.getSuffix();
		} else if (type == 1) {
			result = String.valueOf(Calendar.getInstance().get(type));
		} else {
			int temp = Calendar.getInstance().get(type);
			if (type == 2)
				temp++;
			result = padTwoDigits(Integer.toString(temp));
		}
		return result;
	}

	@Override
	protected final void onStop() {
		// Dropping weekInfo makes the next -2 request build a fresh WeekText.
		this.weekInfo = null;
		getContext().unregisterReceiver(this.receiver);
		super.onStop();
	}
}
