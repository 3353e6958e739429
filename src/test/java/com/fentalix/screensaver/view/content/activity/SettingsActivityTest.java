package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.weathersdk.AddCityActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.ServerTest;

/** The settings rows show the stored values, store what the user changes and open their screens. */
public class SettingsActivityTest extends ServerTest {

	private SettingsActivity activity;
	private SettingsStore store;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
		store = SettingsStore.getInstance(activity);
	}

	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	private View row(String id) {
		return activity.findViewById(ResourceUtil.getViewId(activity, id));
	}

	private static CheckBox box(View row) {
		return find(row, CheckBox.class, new ArrayList<CheckBox>()).get(0);
	}

	private static String texts(View row) {
		StringBuilder b = new StringBuilder();
		for (TextView t : find(row, TextView.class, new ArrayList<TextView>())) {
			if (!(t instanceof CheckBox)) {
				b.append(t.getText()).append('|');
			}
		}
		return b.toString();
	}

	@Test
	public void switchRowsShowAndStoreTheirValues() {
		View lock = row("setting_screensaver_switcher");
		View statusBar = row("setting_status_bar");
		assertTrue(texts(lock), texts(lock).contains("锁屏已开启"));
		assertTrue(box(lock).isChecked());
		assertFalse(box(statusBar).isChecked());

		box(lock).performClick();
		box(statusBar).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(store.getBoolean("screen_switcher"));
		assertTrue(store.getBoolean("show_status_bar"));
		assertTrue(texts(lock), texts(lock).contains("锁屏已关闭"));
		assertTrue(texts(statusBar), texts(statusBar).contains("锁屏时显示状态栏"));
	}

	@Test
	public void screenOffRowOpensDialogWithStoredChoiceAndStoresNewOne() {
		row("setting_close_screen").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<RadioButton> options = find(dialog.getWindow().getDecorView(), RadioButton.class,
				new ArrayList<RadioButton>());
		assertEquals(5, options.size());
		assertTrue(options.get(4).isChecked());

		options.get(1).performClick();
		find(dialog.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(options.size()).performClick();
		assertEquals(1, store.getInt("close_screen"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void passwordRowSetsNumberPasswordAndShowsItChosen() {
		assertTrue(box(row("setting_lock_no")).isChecked());
		row("setting_lock_number").performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PasswordNumberActivity.class.getName(), next.getComponent().getClassName());

		PasswordNumberActivity password = Robolectric.buildActivity(PasswordNumberActivity.class, next).setup().get();
		List<Key> keys = find(password.getWindow().getDecorView(), Key.class, new ArrayList<Key>());
		for (int i = 0; i < 4; i++) {
			keys.get(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
			keys.get(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		}
		password.findViewById(ResourceUtil.getViewId(password, "lock_password_set_button_confirm")).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("lock_password_number", store.getString("lock_password_group"));
		assertEquals("1234", store.getString("lock_password_number"));
		assertTrue(box(row("setting_lock_number")).isChecked());
		assertFalse(box(row("setting_lock_no")).isChecked());
	}

	@Test
	public void weatherRowOpensCityScreen() {
		row("setting_weather_city").performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
	}
}
