/*
 * Reads and writes the player widget settings in the widget_info preferences, and checks installed
 * widget providers by package name.
 */
package com.fentalix.entrance.tools;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.tool.view.DaWidgetActivity;

import java.util.Iterator;
import java.util.List;

public final class WidgetHelper {
	/**
	 * Returns 1 only when the player switch is on (it defaults to true), a widgetId is stored and
	 * AppWidgetManager still knows that id. Otherwise it returns -1.
	 */
	public static int getPlayerWidgetState(Context context) {
		int state = -1;
		SharedPreferences pref = context.getSharedPreferences("widget_info", 0);
		int widgetId = pref.getInt("widgetId", -1);
		boolean playerSwitch = pref.getBoolean("player_switch", true);
		if (playerSwitch && widgetId != -1) {
			AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
			if (appWidgetInfo != null) {
				state = 1;
			}
		}
		return state;
	}

	public static int findWidgetProvider(Context context, String packageName) {
		List installedProviders = AppWidgetManager.getInstance(context).getInstalledProviders();
		@SuppressWarnings("unchecked")
		Iterator wit = installedProviders.iterator();
		while (wit.hasNext()) {
			// Matches on the provider's toString text, so any provider whose description contains
			// packageName counts. 0 means found and 2 means none.
			if (((AppWidgetProviderInfo) wit.next()).toString().contains(packageName)) {
				return 0;
			}
		}
		return 2;
	}

	public static void setPlayerSwitch(Context context, boolean checked) {
		SharedPreferences pref = context.getSharedPreferences("widget_info", 0);
		// Turning the switch on with no stored widgetId opens DaWidgetActivity with the player
		// entry asset. The switch value is saved either way.
		if (checked) {
			int widgetId = pref.getInt("widgetId", -1);
			if (widgetId == -1) {
				Intent intent = new Intent();
				intent.setClass(context, DaWidgetActivity.class);
				intent.putExtra("widget_entry_id", "asset_ttplayer_entrys.xml");
				context.startActivity(intent);
			}
		}
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("player_switch", checked);
		// commit writes synchronously, so getPlayerWidgetState sees the new value as soon as this
		// method returns.
		edit.commit();
	}
}
