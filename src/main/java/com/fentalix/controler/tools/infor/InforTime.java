package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Calendar;

/**
 * 时间信息，值为 "HH:mm" 格式的当前时间，每分钟更新
 */
public final class InforTime extends InforBase {

	private InforTimeClosure receiver;

	public InforTime(Context context) {
		super(context, InforCenter.Concern.TIME);
	}

	/**
	 * 取当前时间的某个字段（Calendar 常量），不足两位补0
	 */
	public final String getField(int field) {
		int value = Calendar.getInstance().get(field);
		return (value < 10) ? "0" + value : String.valueOf(value);
	}

	final String getTimeText() {
		return getField(Calendar.HOUR_OF_DAY) + ":" + getField(Calendar.MINUTE);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		setValue(getTimeText());
		receiver = new InforTimeClosure(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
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
