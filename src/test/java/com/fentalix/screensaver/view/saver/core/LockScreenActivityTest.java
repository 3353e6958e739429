package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** With a served theme applied and the lock switched on, a screen-off opens the lock screen. */
public class LockScreenActivityTest extends ServerTest {

	private Application app;

	@Before
	public void switchLockOn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
	}

	/** the theme zip as the server hands it out, unpacked into the folder the lock screen reads */
	public static void applyTheme(Application app, String id) throws Exception {
		File dir = new File(PathUtils.getRouteDir(app));
		InputStream in = new URL(System.getProperty("screensaver.server") + "/file/lock/" + id + ".zip").openStream();
		ZipInputStream zip = new ZipInputStream(in);
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
			File file = new File(dir, entry.getName());
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			for (int n; (n = zip.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
		}
		zip.close();
	}

	/** a screen-off broadcast; the lock screen the app starts on it */
	public static LockScreenActivity screenOff(Application app) {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
	}

	/** one touch event to the view, then what it posted */
	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the texts the lock view draws */
	public static List<String> drawnTexts(LockScreenActivity activity) {
		final List<String> texts = new ArrayList<String>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		activity.getWindow().getDecorView().draw(canvas);
		return texts;
	}

	@Test
	public void screenOffShowsTimeAndBattery() throws Exception {
		applyTheme(app, "1001");
		SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
		String before = clock.format(new Date());
		LockScreenActivity activity = screenOff(app);

		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra("level", 37);
		battery.putExtra("scale", 100);
		app.sendBroadcast(battery);
		shadowOf(Looper.getMainLooper()).idle();

		List<String> texts = drawnTexts(activity);
		// the minute may turn while the lock screen comes up
		assertTrue(texts.toString(), texts.contains(before) || texts.contains(clock.format(new Date())));
		assertTrue(texts.toString(), texts.contains("电量37%"));
		assertFalse(activity.isFinishing());
	}
}
