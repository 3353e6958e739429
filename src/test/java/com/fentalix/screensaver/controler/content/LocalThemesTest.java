package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.activity.LSLocalActivity;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.activity.WelcomeActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivity;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/**
 * The local library: the built-in theme (assets/1000.zip) and the themes downloaded before, listed at the app's start;
 * with 随机换主题 on, each unlock puts another of them on the lock screen. Screen 480x800, the design size.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LocalThemesTest extends ServerTest {

	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** the app's start: the splash loads the local library */
	public static void start() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, WelcomeActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		run(2000);
	}

	static List<CommonResource> myThemes() throws InterruptedException {
		LSLocalActivity activity = Robolectric.buildActivity(LSLocalActivity.class).setup().visible().get();
		run(500);
		GridView grid = (GridView) activity.findViewById(ResourceUtil.getViewId(activity, "pro_gd"));
		List<CommonResource> themes = new ArrayList<CommonResource>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			themes.add((CommonResource) grid.getAdapter().getItem(i));
		}
		return themes;
	}

	@Test
	public void builtInThemeShowsInMyThemes() throws Exception {
		start();
		CommonResource builtIn = null;
		for (CommonResource r : myThemes()) {
			if ("1000".equals(r.getResourceId())) {
				builtIn = r;
			}
		}
		assertEquals("经典", builtIn.getResourceTitle());
		assertTrue(new File(new File(builtIn.getResourcePath()).getParentFile(), "live.zip").isFile());
	}

	/** theme 1002 as a download leaves it: its zip and description in compress/1002 */
	static void downloaded1002(Application app) throws Exception {
		File dir = new File(PathUtils.getCompressDir(app), "1002");
		dir.mkdirs();
		InputStream in = new URL(server.base() + "/file/lock/1002.zip").openStream();
		FileOutputStream out = new FileOutputStream(new File(dir, "1002.zip"));
		out.write(in.readAllBytes());
		out.close();
		in.close();
		Files.write(new File(dir, "description.xml").toPath(), ("<sub><prjocet name=\"樱花\"/><local downloadtime=\""
				+ System.currentTimeMillis() + "\"/></sub>").getBytes("UTF-8"));
	}

	static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 690, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unlockRotatesToAnotherThemeWhenRandomIsOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		downloaded1002(app);
		start();
		List<CommonResource> local = ContentManager.getInstance(app).getDownloadedList("-2");
		assertEquals("1002", local.get(0).getResourceId());

		// 设置: 随机换主题
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		View row = settings.findViewById(ResourceUtil.getViewId(settings, "setting_lock_screen_random"));
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		collect(row, boxes);
		boxes.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SettingsStore.getInstance(app).getBoolean("lock_screen_random"));

		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		ContentManager.getInstance(app).applyLockScreen(local.get(0), app);
		run(1000);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		View lockView = ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
		touch(lockView, MotionEvent.ACTION_DOWN, 90);
		touch(lockView, MotionEvent.ACTION_MOVE, 390);
		touch(lockView, MotionEvent.ACTION_UP, 390);
		assertTrue(lock.isFinishing());
		run(1500);

		// the next lock screen reads the built-in theme from a route folder of its own
		File route = new File(PathUtils.getRouteDir(app));
		assertTrue(route.getPath(), !route.equals(new File(PathUtils.getApplyDir(app))));
		assertEquals(new String(Files.readAllBytes(new File("stubs/server-data/themes/1001/modules.xml").toPath()), "UTF-8"),
				new String(Files.readAllBytes(new File(route, "modules.xml").toPath()), "UTF-8"));
	}

	static void collect(View view, List<CheckBox> found) {
		if (view instanceof CheckBox) {
			found.add((CheckBox) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
