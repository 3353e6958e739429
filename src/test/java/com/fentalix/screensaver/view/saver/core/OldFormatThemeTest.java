package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.saver.ScreenSaverLayout;
import com.fentalix.screensaver.view.saver.module.time.HourMinuteView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** An old-format theme (1007: show_x… components, no code_version) shows through ScreenSaverLayout's views. */
public class OldFormatThemeTest extends ServerTest {

	@Test
	public void oldFormatThemeShowsThroughScreenSaverLayout() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		LockScreenActivityTest.applyTheme(app, "1007");
		SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
		String before = clock.format(new Date());
		LockScreenActivity activity = LockScreenActivityTest.screenOff(app);

		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof ScreenSaverLayout);
		List<String> texts = new ArrayList<String>();
		ScreenSaverLayout layout = (ScreenSaverLayout) content;
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof HourMinuteView) {
				texts.add(((HourMinuteView) layout.getChildAt(i)).getTextView().getText().toString());
			}
		}
		// the minute may turn while the lock screen comes up
		assertTrue(texts.toString(), texts.equals(Arrays.asList(before))
				|| texts.equals(Arrays.asList(clock.format(new Date()))));
	}
}
