package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.ServerTest;

/** The launcher: the splash does its start-up work, then opens the page that the versiontype meta-data names. */
public class WelcomeActivityTest extends ServerTest {

	@Test
	public void splashOpensTheRecommendedTabAndCountsTheLaunch() throws Exception {
		// the system's task list names the splash on top (its start-up work asks for it)
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, WelcomeActivity.class);
		Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
			next = Shadows.shadowOf(welcome).getNextStartedActivity();
		}

		// the manifest's versiontype is compositeversion: MainActivity on its recommended tab
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("tab_combain_resource", next.getStringExtra("com.open.class"));
		assertEquals("welcome_activity", next.getStringExtra("com.from.class"));
		// the start-up work recorded the first launch: the next one is the second
		assertEquals(2, welcome.getSharedPreferences("lf_apprecord", Context.MODE_PRIVATE)
				.getInt(welcome.getPackageName() + "_start", 0));
		assertTrue(welcome.isFinishing());
	}
}
