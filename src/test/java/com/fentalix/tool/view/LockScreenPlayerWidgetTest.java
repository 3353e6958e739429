package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.saver.core.LockScreenActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivityTest;
import com.fentalix.screensaver.view.saver.core.LockScreenMusicPlayerTest;
import com.fentalix.screensaver.view.saver.core.SlideUnlockTest;
import com.fentalix.tool.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ServerTest;

/**
 * The music plug-in's image on the lock screen's music player opens the widget choice (the player is installed); the
 * player's widget picked there replaces the music player on that lock screen and shows on the next one.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LockScreenPlayerWidgetTest extends ServerTest {

	/** the widget shown in the entrance view's player area, else null */
	private static AppWidgetHostView widget(LockScreenActivity lock) {
		ViewGroup area = (ViewGroup) lock.findViewById(ResourceUtil.getViewId(lock, "layout_adjust"));
		View shown = area.getChildAt(area.getChildCount() - 1);
		return shown instanceof AppWidgetHostView ? (AppWidgetHostView) shown : null;
	}

	@Test
	public void playerWidgetPickedFromTheLockScreenShowsThere() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MusicPlugInTest.installPlayerWidget(app);
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		LockScreenActivityTest.applyTheme(app, "1001");
		LockScreenActivity lock = LockScreenActivityTest.screenOff(app);
		LockScreenMusicPlayerTest.musicPlugIn(lock).performClick();
		Intent choice = shadowOf(lock).getNextStartedActivity();
		assertEquals(DaWidgetActivity.class.getName(), choice.getComponent().getClassName());
		DaWidgetActivity activity = Robolectric.buildActivity(DaWidgetActivity.class, choice).setup().visible().get();
		int id = MusicPlugInTest.pickPlayerWidget(app, activity);

		assertEquals(id, widget(lock).getAppWidgetId());
		assertNull(lock.findViewById(ResourceUtil.getViewId(lock, "music_name")));

		// slide to unlock; the next lock screen shows the widget from the start
		SlideUnlockTest.slide(lock.findViewById(android.R.id.content), 390);
		assertTrue(lock.isFinishing());
		lock = LockScreenActivityTest.screenOff(app);
		assertEquals(id, widget(lock).getAppWidgetId());
	}
}
