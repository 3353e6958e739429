package com.fentalix.controler.tools.entry.search;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 打开过的搜索地址; 没打开过的搜索入口排在前面.
 */
public class SearchHistory {

	private static SearchHistory instance;

	private SharedPreferences preferences;

	private SearchHistory(Context context) {
		preferences = context.getSharedPreferences("entry_search_history", Context.MODE_PRIVATE);
	}

	public static synchronized SearchHistory getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistory(context.getApplicationContext());
		}
		return instance;
	}

	public boolean contains(String url) {
		return preferences.getStringSet("urls", new HashSet<String>()).contains(url);
	}

	public synchronized void add(String url) {
		Set<String> urls = new HashSet<String>(preferences.getStringSet("urls", new HashSet<String>()));
		urls.add(url);
		preferences.edit().putStringSet("urls", urls).commit();
	}
}
