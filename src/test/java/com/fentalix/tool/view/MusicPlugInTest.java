package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.activity.settings.MusicPlugIn;
import com.fentalix.tool.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.ServerTest;

/**
 * The music plug-in (entry list 1065, the TTPod player): chosen in the settings, downloaded from its ad page when the
 * player is missing, its app-widget picked for the lock screen when it is there. The list is in memory once the lock
 * screen's music panel (MusicLayout) has loaded it; the tests load it the same way.
 */
public class MusicPlugInTest extends ServerTest {

	private static final String PLAYER = "com.sds.android.ttpod";
	private static final String WIDGET = PLAYER + ".widget.MediaAppWidgetProvider4x1";

	private Application app;

	/** Lets the app's threads and main looper run for ms of the app's time. */
	private static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	@Before
	public void loadPlugInEntry() throws Exception {
		app = RuntimeEnvironment.getApplication();
		EntryManager.getInstance(app).load("1065");
		for (int i = 0; i < 100 && EntryManager.getInstance(app).getEntries("1065", 1) == null; i++) {
			run(50);
		}
	}

	private static View view(Activity activity, String id) {
		return activity.findViewById(ResourceUtil.getViewId(activity, id));
	}

	private <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** the player's app-widget is on the phone */
	static void installPlayerWidget(Application app) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(PLAYER, WIDGET);
		info.providerInfo = new ActivityInfo();
		info.providerInfo.applicationInfo = new ApplicationInfo();
		shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
	}

	@Test
	public void settingsRowChoosesTheLocalPlayer() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
		View row = view(settings, "setting_music_plug");
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		MusicPlugIn plugIn = next(settings, MusicPlugIn.class);
		assertTrue(((RadioButton) view(plugIn, "music_plug_radiobtn_local")).isChecked());

		view(plugIn, "music_plug_layout_btn_sure").performClick();
		assertEquals(0, SettingsStore.getInstance(app).getInt("music_plug_in"));
		assertEquals(false, app.getSharedPreferences("widget_info", 0).getBoolean("player_switch", true));
		assertTrue(plugIn.isFinishing());
	}

	@Test
	public void missingPlayerIsDownloadedFromItsAdPage() throws Exception {
		MusicPlugIn plugIn = Robolectric.buildActivity(MusicPlugIn.class).setup().visible().get();
		view(plugIn, "music_plug_radiobtn_ttdt").performClick();
		view(plugIn, "music_plug_layout_btn_sure").performClick();
		DaWidgetActivity widget = next(plugIn, DaWidgetActivity.class);
		TTPlayerActivity page = next(widget, TTPlayerActivity.class);
		run(2000);
		TextView status = (TextView) view(page, "ttplayer_text");
		view(page, "ttplayer_button").performClick();
		run(5000);
		assertEquals(page.getString(ResourceUtil.getStringId(page, "detail_da_over")), status.getText().toString());
	}

	/** 选择播放器: the system's picker binds the player's widget to the id it was given (7); returns the id */
	static int pickPlayerWidget(Application app, DaWidgetActivity activity) {
		shadowOf(activity.appWidgetHost).setAppWidgetIdToAllocate(7);
		view(activity, "widget_choice_player").performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
		int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, new ComponentName(PLAYER, WIDGET));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}

	@Test
	public void installedPlayersWidgetIsPickedForTheLockScreen() throws Exception {
		installPlayerWidget(app);
		Intent open = new Intent(app, DaWidgetActivity.class);
		open.putExtra("widget_entry_id", "1065");
		DaWidgetActivity activity = Robolectric.buildActivity(DaWidgetActivity.class, open).setup().visible().get();
		int id = pickPlayerWidget(app, activity);
		assertEquals(7, id);

		assertEquals("设置成功^-^", ShadowToast.getTextOfLatestToast());
		assertEquals(id, app.getSharedPreferences("widget_info", 0).getInt("widgetId", -1));
		assertEquals(WIDGET, app.getSharedPreferences("widget_info", 0).getString("widget_name", null));
		boolean told = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			told |= "com.entry.appwidget.addtoview".equals(sent.getAction());
		}
		assertTrue(told);
	}
}
