package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.controler.tools.settings.SettingsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ServerTest;

/**
 * Theme 1001 without a password: dragging the slider from its place (the unlock group's down rect at 40,640) onto the
 * target (up rect, 300px to the right) unlocks; letting go short of it does not. Screen 480x800, the design size.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SlideUnlockTest extends ServerTest {

	/** drags the slider of theme 1001 from its place to toX */
	public static void slide(View view, float toX) {
		LockScreenActivityTest.touch(view, MotionEvent.ACTION_DOWN, 90, 690);
		LockScreenActivityTest.touch(view, MotionEvent.ACTION_MOVE, toX, 690);
		LockScreenActivityTest.touch(view, MotionEvent.ACTION_UP, toX, 690);
	}

	@Test
	public void slidingOntoTheTargetUnlocks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		LockScreenActivityTest.applyTheme(app, "1001");
		LockScreenActivity lock = LockScreenActivityTest.screenOff(app);
		// the screen: the theme under the entrance view (music player, notices)
		View lockView = lock.findViewById(android.R.id.content);

		slide(lockView, 250);
		assertFalse(lock.isFinishing());
		slide(lockView, 390);
		assertTrue(lock.isFinishing());
	}
}
