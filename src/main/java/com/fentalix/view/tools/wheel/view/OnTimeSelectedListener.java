package com.fentalix.view.tools.wheel.view;

/**
 * 时间选择完成的回调, month 从1开始
 */
public interface OnTimeSelectedListener {
	void onTimeSelected(int year, int month, int day, int hour);
}
