package com.fentalix.controler.tools.entry.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.controler.tools.entry.match.Entry;

/**
 * 推送入口的记录: 每个入口只推送一次, 两次推送至少相隔一天.
 */
public class PushRecord {

	private static final long MINIMUM_INTERVAL = 24L * 3600 * 1000;

	private SharedPreferences preferences;
	private Entry entry;

	public PushRecord(Context context, Entry entry) {
		preferences = context.getSharedPreferences("entry_push_record", Context.MODE_PRIVATE);
		this.entry = entry;
	}

	/**
	 * 记录该入口已推送(显示)
	 */
	public void markShown() {
		preferences.edit().putBoolean("shown_" + entry.getId(), true)
				.putLong("last_push_time", System.currentTimeMillis()).commit();
	}

	public boolean isNotShown() {
		return !preferences.getBoolean("shown_" + entry.getId(), false);
	}

	/**
	 * 该入口未推送过, 且距上次推送已满一天
	 */
	public boolean shouldPush() {
		return isNotShown()
				&& System.currentTimeMillis() - preferences.getLong("last_push_time", 0) >= MINIMUM_INTERVAL;
	}
}
