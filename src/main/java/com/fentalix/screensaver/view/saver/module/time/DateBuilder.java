package com.fentalix.screensaver.view.saver.module.time;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历日期，由公历日期换算（支持 1900 至 2049 年），如 "正月初一"
 */
public final class DateBuilder {

	/**
	 * 1900-2049 年的农历数据：低4位为闰月（0 无闰月），第4-15位为 12~1 月的大小月（1 为30天），
	 * 第16位为闰月的大小
	 */
	private static final int[] LUNAR_INFO = { 0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260,
			0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, 0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250,
			0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, 0x04970, 0x0a4b0, 0x0b4b5,
			0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, 0x06566, 0x0d4a0,
			0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, 0x0d4a0,
			0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950,
			0x06aa0, 0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950,
			0x05b57, 0x056a0, 0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558,
			0x0b540, 0x0b6a0, 0x195a6, 0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50,
			0x06d40, 0x0af46, 0x0ab60, 0x09570, 0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50,
			0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, 0x0c960, 0x0d954, 0x0d4a0, 0x0da50,
			0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, 0x0a950, 0x0b4a0, 0x0baa4,
			0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, 0x07954, 0x06aa0,
			0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, 0x05aa0,
			0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20,
			0x0ada0 };

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八",
			"九", "十", "冬", "腊" };

	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八",
			"九", "十" };

	private int month;
	private int day;
	private boolean leap;

	public DateBuilder(Calendar date) {
		// 农历 1900 年正月初一为公历 1900-01-31
		Calendar base = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		base.clear();
		base.set(1900, Calendar.JANUARY, 31);
		Calendar target = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		target.clear();
		target.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
		int offset = (int) ((target.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

		int year = 1900;
		while (year < 1900 + LUNAR_INFO.length - 1 && offset >= yearDays(year)) {
			offset -= yearDays(year);
			year++;
		}

		int leapMonth = leapMonth(year);
		boolean inLeap = false;
		int i;
		int days = 0;
		for (i = 1; i < 13 && offset > 0; i++) {
			if (leapMonth > 0 && i == leapMonth + 1 && !inLeap) {
				--i;
				inLeap = true;
				days = leapDays(year);
			} else {
				days = monthDays(year, i);
			}
			if (inLeap && i == leapMonth + 1) {
				inLeap = false;
			}
			offset -= days;
		}
		if (offset == 0 && leapMonth > 0 && i == leapMonth + 1) {
			if (inLeap) {
				inLeap = false;
			} else {
				inLeap = true;
				--i;
			}
		}
		if (offset < 0) {
			offset += days;
			--i;
		}
		this.month = i;
		this.day = offset + 1;
		this.leap = inLeap;
	}

	private static int leapMonth(int year) {
		return LUNAR_INFO[year - 1900] & 0xf;
	}

	private static int leapDays(int year) {
		if (leapMonth(year) == 0) {
			return 0;
		}
		return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		int sum = 348;
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((LUNAR_INFO[year - 1900] & bit) != 0) {
				sum++;
			}
		}
		return sum + leapDays(year);
	}

	/**
	 * 农历月，如 "正月"、"闰二月"
	 */
	public String getMonthText() {
		return (leap ? "闰" : "") + MONTHS[month - 1] + "月";
	}

	/**
	 * 农历日，如 "初一"、"廿三"
	 */
	public String getDayText() {
		if (day == 10) {
			return "初十";
		} else if (day == 20) {
			return "二十";
		} else if (day == 30) {
			return "三十";
		}
		String[] tens = { "初", "十", "廿" };
		return tens[day / 10] + DIGITS[day % 10 - 1];
	}

	@Override
	public String toString() {
		return getMonthText() + getDayText();
	}
}
