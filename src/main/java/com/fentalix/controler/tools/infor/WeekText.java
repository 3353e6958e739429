package com.fentalix.controler.tools.infor;

import com.fentalix.screensaver.view.saver.module.time.DateBuilder;

import java.util.Calendar;

/**
 * 日期信息的农历文字：前缀为农历月，后缀为农历日
 */
final class WeekText {

	private DateBuilder lunar;

	/** 由日期信息创建，见 InforDate.formatField(-2) */
	WeekText(InforDate owner) {
	}

	final void setCalendar(Calendar calendar) {
		this.lunar = new DateBuilder(calendar);
	}

	final String getPrefix() {
		return lunar.getMonthText();
	}

	final String getSuffix() {
		return lunar.getDayText();
	}
}
