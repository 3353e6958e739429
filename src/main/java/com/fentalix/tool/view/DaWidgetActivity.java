/*
 * Lets the user bind a music-player app widget for the screensaver when that player is installed,
 * and otherwise hands off to TTPlayerActivity to get it. onCreate picks the first entry of
 * placement "1065" and checks the installed widget providers for that entry's package.
 * onActivityResult treats request code 1 as a newly chosen widget id and request code 2 as a
 * configured one. A widget whose provider text contains the entry's "widget_name" extra is saved
 * to the "widget_info" preferences and announced by broadcast, which DefaultView listens for to
 * swap its content.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.util.Iterator;
import java.util.List;

public class DaWidgetActivity extends Activity{
	
	Entry entry;
	private AppWidgetManager appWidgetManager;
	AppWidgetHost appWidgetHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The open event is recorded on every launch, whichever branch follows.
		DataCollector.getInstance(this).record("widget", "_ttplay", "open");
		// Cached entries are used first, and loadEntries is called only when the cache returns
		// null or an empty list.
		List<Entry> list = EntryManager.getInstance(this).getEntries("1065", 1);
		if(list != null && list.size() > 0){
			entry = list.get(0);
		}else{
			entry = (Entry) EntryManager.getInstance(this).loadEntries("1065", 1).get(0);
		}
		boolean installed = false;
		Iterator<AppWidgetProviderInfo> iterator = AppWidgetManager.getInstance(this).getInstalledProviders().iterator();
		while(iterator.hasNext()){
			AppWidgetProviderInfo info = iterator.next();
			// A provider counts as installed when its toString text contains the entry's package
			// name, so the match is by substring, not exact equality.
			if (info.toString().contains(entry.getIntent().getPackage())) {
				installed = true;
				break;
			}
		}
		if (installed) {// 已安装该播放器
			setContentView(ResourceUtil.getLayoutId(this, "mobi_h_widget_activity"));
			// Host id 20140428 is the same id DefaultView gives its own AppWidgetHost, so a widget
			// bound here is the one that view later shows.
			appWidgetHost = new AppWidgetHost(this, 20140428);
			appWidgetManager = AppWidgetManager.getInstance(this);
			appWidgetHost.startListening();
			findViewById(ResourceUtil.getId(this, "das_dialog_close")).setOnClickListener(new DaWidgetCloseListener(this));
			findViewById(ResourceUtil.getId(this, "widget_choice_player")).setOnClickListener(new DaWidgetPickListener(this));
			findViewById(ResourceUtil.getId(this, "widget_open_player")).setOnClickListener(new DaWidgetOpenPlayerListener(this));
		} else {// 未安装该播放器
			Intent i = new Intent();
			i.setClass(this, TTPlayerActivity.class);
			// The ad id and package name are forwarded so TTPlayerActivity can request the ad data
			// and choose its background, and this screen finishes so Back does not return to it.
			i.putExtra("ad_id", entry.getIntent().getStringExtra("ad_id"));
			i.putExtra("package_name", entry.getIntent().getPackage());
			startActivity(i);
			finish();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case (1): {
				// A result without the id extra yields INVALID_APPWIDGET_ID and is ignored, with
				// no toast.
				int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					AppWidgetProviderInfo appWidgetProviderInfo =  appWidgetManager.getAppWidgetInfo(appWidgetId);
					// If the provider has a configure activity, it runs first and its result
					// returns as request 2; otherwise request 2 is handled at once with the same
					// data, so both paths save through one block.
					if (appWidgetProviderInfo.configure != null) {
						Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						intent.setComponent(appWidgetProviderInfo.configure);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);  
						startActivityForResult(intent, 2);  
					} else {
						onActivityResult(2, Activity.RESULT_OK, data);
					}
				}
				break;
			}
			case (2): {
				Bundle extras = data.getExtras();
				// A missing id reads as -1 here and only shows a failure toast.
				int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
				if (appWidgetId == -1) {
					Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
					break;
				}
				AppWidgetProviderInfo appWidgetProviderInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
				String player_name = entry.getIntent().getStringExtra("widget_name");
				// The chosen widget is accepted only if its provider text contains the expected
				// player name; any other widget shows an error toast and nothing is saved.
				if (appWidgetProviderInfo.toString().contains(player_name)) {
					// commit writes synchronously, so the values are already stored when
					// DefaultView's receiver reads them after the broadcast below.
					SharedPreferences.Editor editor = getSharedPreferences("widget_info", MODE_PRIVATE).edit();
					editor.putInt("widgetId", appWidgetId);
					editor.putBoolean("player_switch", true);
					editor.putString("widget_name", player_name);
					editor.commit();
					// 发送广播，通知da界面修改
					Intent intent = new Intent("com.entry.appwidget.addtoview");
					sendBroadcast(intent);
					Toast.makeText(this, "设置成功^-^", Toast.LENGTH_SHORT).show();
					// The pick button gets a disabled background after a successful bind.
					findViewById(ResourceUtil.getId(this, "widget_choice_player")).setBackgroundResource(ResourceUtil.getDrawableId(this, "button_5_bg_disable"));
					DataCollector.getInstance(this).record("widget", "_ttplay", "success");
				} else {
					Toast.makeText(this, "选择了错误的规格播放器", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
}
