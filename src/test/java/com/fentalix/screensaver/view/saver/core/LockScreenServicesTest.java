package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.tools.HomeLauncherManager;
import com.fentalix.screensaver.view.saver.extend.UnlockService;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.activity.SearchResourceActivity;
import com.fentalix.screensaver.view.saver.unlockui.ScreenTimer;
import com.fentalix.screensaver.view.saver.unlockui.SoundPlayer;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import server.ServerTest;

/**
 * What runs around the lock screen: the app's start, the system's broadcasts, the live phone data and the unlock
 * sound. The app keeps its services in singletons made at its first start in this JVM, so the start-up test runs
 * first (names in order); the lock screens are opened with the Intent ScreenOffMonitor sends.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LockScreenServicesTest extends ServerTest {

	private Application app;

	@Before
	public void switchLockOn() {
		app = RuntimeEnvironment.getApplication();
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
	}

	@Test
	public void appStartArmsKeepAliveAndLoadsEntries() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Intent wakeUp = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(UnlockService.class.getName(), wakeUp.getComponent().getClassName());
		boolean launched = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			launched |= GlobalScreenApplication.ACTION_APPLICATION_LAUNCH.equals(sent.getAction());
		}
		assertTrue(launched);
		for (int i = 0; i < 100 && !EntryManager.getInstance(app).getRepository().isStored("1072"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(EntryManager.getInstance(app).getRepository().isStored("1072"));
	}

	@Test
	public void bootTurnsSystemKeyguardOffAndUpdateIsMarked() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Robolectric matches the manifest's package: filter only when the Intent names the receiver
		Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
		replaced.setClass(app, ScreenSaverReceiver.class);
		app.sendBroadcast(replaced);
		shadowOf(Looper.getMainLooper()).idle();

		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
		assertEquals("lock_unlock", HomeLauncherManager.getInstance(app).getPreference("lock_status"));
		assertTrue(app.getSharedPreferences("screensaver", 0).getBoolean("isupdated", false));
	}

	/** The phone's SMS inbox and call log: rows a test puts in. */
	public static class PhoneProvider extends ContentProvider {
		static final List<Object[]> unreadSms = new ArrayList<Object[]>();
		static final List<Object[]> calls = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean sms = "sms".equals(uri.getAuthority());
			MatrixCursor cursor = new MatrixCursor(sms ? new String[] { "_id" } : new String[] { "number", "type", "new" });
			for (Object[] row : sms ? unreadSms : calls) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private LockScreenActivity lockScreen() {
		Intent lock = new Intent(app, LockScreenActivity.class);
		lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
	}

	@Test
	public void lockScreenCountsMissedCallsAndUnreadSmsAsTheyCome() throws Exception {
		LockScreenActivityTest.applyTheme(app, "1001");
		File modules = new File(PathUtils.getRouteDir(app), "modules.xml");
		String xml = new String(Files.readAllBytes(modules.toPath()), "UTF-8").replace("</sub>",
				"<sms id=\"sms\" x=\"60\" y=\"300\" width=\"360\" height=\"40\" text=\"短信sms条\" color=\"#ffffff\" fonts=\"null\" gravity=\"1\" />\n"
				+ "<call id=\"call\" x=\"60\" y=\"350\" width=\"360\" height=\"40\" text=\"未接来电call个\" color=\"#ffffff\" fonts=\"null\" gravity=\"1\" />\n</sub>");
		Files.write(modules.toPath(), xml.getBytes("UTF-8"));
		SettingsStore.getInstance(app).putBoolean("show_phone_message", true);
		PhoneProvider phone = new PhoneProvider();
		ShadowContentResolver.registerProviderInternal("sms", phone);
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, phone);
		PhoneProvider.unreadSms.add(new Object[] { 1 });
		PhoneProvider.unreadSms.add(new Object[] { 2 });
		PhoneProvider.calls.add(new Object[] { "10086", CallLog.Calls.MISSED_TYPE, 1 });
		PhoneProvider.calls.add(new Object[] { "10010", CallLog.Calls.INCOMING_TYPE, 1 });

		LockScreenActivity lock = lockScreen();
		List<String> texts = LockScreenActivityTest.drawnTexts(lock);
		assertTrue(texts.toString(), texts.contains("短信2条"));
		assertTrue(texts.toString(), texts.contains("未接来电1个"));

		// a message arrives while the lock screen shows
		PhoneProvider.unreadSms.add(new Object[] { 3 });
		app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		shadowOf(Looper.getMainLooper()).idle();
		texts = LockScreenActivityTest.drawnTexts(lock);
		assertTrue(texts.toString(), texts.contains("短信3条"));
	}

	/** Lets the app's threads and main looper run for ms of the app's time. */
	private static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	private static void click(Activity activity, String id) throws InterruptedException {
		activity.findViewById(ResourceUtil.getViewId(activity, id)).performClick();
		run(3000);
	}

	@Test
	public void appliedThemesAgeCountsFromItsApplying() throws Exception {
		// the user finds theme 1001 and applies it from its detail page
		SearchResourceActivity search = Robolectric.buildActivity(SearchResourceActivity.class).setup().visible().get();
		run(1000);
		((EditText) search.findViewById(ResourceUtil.getViewId(search, "search_edit_word"))).setText("蓝色天空");
		click(search, "search_image_go");
		Intent open = new Intent(app, DetailBroadCast.class);
		open.putExtra("comResourcePosition", 0);
		open.putExtra("comResourceType", "-11");
		open.putExtra("searchValues", "蓝色天空");
		open.putExtra("load_resource_over", true);
		Activity detail = Robolectric.buildActivity(DetailBroadCast.class, open).setup().visible().get();
		run(2000);
		long before = System.currentTimeMillis();
		click(detail, "sp_detail_main_button_download");
		click(detail, "sp_detail_main_button_apply_screen");

		// what the lock screen's growth group (theme age) counts from
		long applied = ScreenTimer.getInstance(app).getUseTime();
		assertTrue(applied + " " + before, applied >= before && applied <= System.currentTimeMillis());
	}

	@Test
	public void unlockPlaysTheThemesSound() throws Exception {
		LockScreenActivityTest.applyTheme(app, "1001");
		File sound = new File(PathUtils.getRouteDir(app), "unlock.mp3");
		Files.write(sound.toPath(), new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0 });
		LockScreenActivity lock = lockScreen();
		View lockView = ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);

		SlideUnlockTest.slide(lockView, 390);

		assertTrue(lock.isFinishing());
		Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		SoundPool played = (SoundPool) pool.get(SoundPlayer.getInstance(app));
		assertTrue(shadowOf(played).wasPathPlayed(sound.getAbsolutePath()));
	}
}
