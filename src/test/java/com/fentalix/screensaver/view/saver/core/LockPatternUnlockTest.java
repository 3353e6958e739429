package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.activity.LockPatternSetActivity;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ServerTest;

/**
 * A pattern set in the settings screen guards the nine-dot lock of theme 1005: drawn again it unlocks, another does
 * not. Screen 480x800, the theme's design size, so the lock's dots sit where modules.xml puts them.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LockPatternUnlockTest extends ServerTest {

	/** one stroke through the given points {x0, y0, x1, y1, ...} */
	private static void stroke(View view, float... points) {
		LockScreenActivityTest.touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			LockScreenActivityTest.touch(view, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		}
		LockScreenActivityTest.touch(view, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	private static void findKeys(ViewGroup parent, List<Key> keys) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof Key) {
				keys.add((Key) child);
			} else if (child instanceof ViewGroup) {
				findKeys((ViewGroup) child, keys);
			}
		}
	}

	/** screen centres of the settings keyboard's dots (the keyboard reads raw coordinates) */
	private static float[] dots(List<Key> keys, int... indexes) {
		float[] points = new float[indexes.length * 2];
		for (int i = 0; i < indexes.length; i++) {
			Key key = keys.get(indexes[i]);
			int[] at = new int[2];
			key.getLocationOnScreen(at);
			points[2 * i] = at[0] + key.getWidth() / 2f;
			points[2 * i + 1] = at[1] + key.getHeight() / 2f;
		}
		return points;
	}

	/** centres of the lock's dots: unlock_nine at (60,300) 360x360 lays its 90px cells 114px apart from (117,366) */
	private static float[] lockDots(int... indexes) {
		float[] points = new float[indexes.length * 2];
		for (int i = 0; i < indexes.length; i++) {
			points[2 * i] = 117 + 114 * (indexes[i] % 3);
			points[2 * i + 1] = 366 + 114 * (indexes[i] / 3);
		}
		return points;
	}

	@Test
	public void patternSetInSettingsUnlocksOnlyWhenDrawnAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		LockScreenActivityTest.applyTheme(app, "1005");

		LockPatternSetActivity settings = Robolectric.buildActivity(LockPatternSetActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		Keyboard keyboard = (Keyboard) settings.findViewById(ResourceUtil.getViewId(settings, "lock_pattern_set_lock_pattern"));
		List<Key> keys = new ArrayList<Key>();
		findKeys(keyboard, keys);
		// 0 → 2 passes the middle dot 1
		stroke(keyboard, dots(keys, 0, 2, 5, 8));
		settings.findViewById(ResourceUtil.getViewId(settings, "lock_pattern_set_button_confirm")).performClick();
		assertEquals("01258", SettingsStore.getInstance(app).getString("lock_password_nine"));
		assertTrue(settings.isFinishing());

		LockScreenActivity lock = LockScreenActivityTest.screenOff(app);
		// the screen: the theme under the entrance view (music player, notices)
		View lockView = lock.findViewById(android.R.id.content);
		stroke(lockView, lockDots(0, 3, 6, 7));
		assertFalse(lock.isFinishing());
		stroke(lockView, lockDots(0, 2, 5, 8));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void patternOfFewerThanFourDotsIsRefused() {
		Application app = RuntimeEnvironment.getApplication();
		String stored = SettingsStore.getInstance(app).getString("lock_password_nine");
		LockPatternSetActivity settings = Robolectric.buildActivity(LockPatternSetActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		Keyboard keyboard = (Keyboard) settings.findViewById(ResourceUtil.getViewId(settings, "lock_pattern_set_lock_pattern"));
		List<Key> keys = new ArrayList<Key>();
		findKeys(keyboard, keys);
		stroke(keyboard, dots(keys, 0, 1, 2));
		TextView notify = (TextView) settings.findViewById(ResourceUtil.getViewId(settings, "lock_pattern_set_text_notify"));
		assertEquals(settings.getString(ResourceUtil.getStringId(settings, "connectatleastfourpoint_tryagain")),
				notify.getText().toString());
		settings.findViewById(ResourceUtil.getViewId(settings, "lock_pattern_set_button_confirm")).performClick();
		assertFalse(settings.isFinishing());
		assertEquals(stored, SettingsStore.getInstance(app).getString("lock_password_nine"));
	}
}
