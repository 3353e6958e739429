package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.activity.PasswordNumberActivity;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ServerTest;

/**
 * A number code typed in the settings screen guards the number lock of theme 1006: typed again it unlocks, another
 * does not. Screen 480x800, the theme's design size, so the lock's keys sit where modules.xml puts them.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PasswordNumberUnlockTest extends ServerTest {

	public static void findKeys(ViewGroup parent, List<Key> keys) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof Key) {
				keys.add((Key) child);
			} else if (child instanceof ViewGroup) {
				findKeys((ViewGroup) child, keys);
			}
		}
	}

	/** taps the lock's digits: unlock_number at (60,200) 360x560 has 90px keys 1..9 in rows 108.9px apart, 0 below 8 */
	public static void typeOnLock(View lock, String code) {
		for (int i = 0; i < code.length(); i++) {
			int key = (code.charAt(i) - '0' + 9) % 10;
			float x = key == 9 ? 240 : 120 + 120 * (key % 3);
			float y = 358.65f + 108.9f * (key / 3);
			LockScreenActivityTest.touch(lock, MotionEvent.ACTION_DOWN, x, y);
			LockScreenActivityTest.touch(lock, MotionEvent.ACTION_UP, x, y);
		}
	}

	@Test
	public void codeSetInSettingsUnlocksOnlyWhenTypedAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		LockScreenActivityTest.applyTheme(app, "1006");

		PasswordNumberActivity settings = Robolectric.buildActivity(PasswordNumberActivity.class).setup().visible().get();
		List<Key> keys = new ArrayList<Key>();
		findKeys((ViewGroup) settings.findViewById(ResourceUtil.getViewId(settings, "lock_password_set_keyboard")), keys);
		// keys 1..9, 0
		for (int key : new int[] { 1, 8, 9, 0 }) {
			View view = keys.get((key + 9) % 10);
			LockScreenActivityTest.touch(view, MotionEvent.ACTION_DOWN, 1, 1);
			LockScreenActivityTest.touch(view, MotionEvent.ACTION_UP, 1, 1);
		}
		settings.findViewById(ResourceUtil.getViewId(settings, "lock_password_set_button_confirm")).performClick();
		assertEquals("1890", SettingsStore.getInstance(app).getString("lock_password_number"));
		assertEquals("lock_password_number", SettingsStore.getInstance(app).getString("lock_password_group"));

		LockScreenActivity lock = LockScreenActivityTest.screenOff(app);
		// the screen: the theme under the entrance view (music player, notices)
		View lockView = lock.findViewById(android.R.id.content);
		typeOnLock(lockView, "1891");
		assertFalse(lock.isFinishing());
		typeOnLock(lockView, "1890");
		assertTrue(lock.isFinishing());
	}
}
