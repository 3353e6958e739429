package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.tool.ResourceUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ServerTest;

/**
 * The lock screen's entrance view shows the music player over the theme; the player loads the music plug-in's entry
 * list 1065, and from then on the settings show the row 音乐插件.
 */
public class LockScreenMusicPlayerTest extends ServerTest {

	/** The music player's plug-in image, once the list 1065 has come (at most ten seconds). */
	public static View musicPlugIn(LockScreenActivity lock) throws InterruptedException {
		View plugIn = lock.findViewById(ResourceUtil.getViewId(lock, "music_entrance_image"));
		for (int i = 0; i < 100 && !plugIn.isShown(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		return plugIn;
	}

	@Test
	public void musicPlayerShowsAndBringsTheMusicPlugInRow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.GONE, settings.findViewById(ResourceUtil.getViewId(settings, "setting_music_plug")).getVisibility());

		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		LockScreenActivityTest.applyTheme(app, "1001");
		LockScreenActivity lock = LockScreenActivityTest.screenOff(app);
		TextView song = (TextView) lock.findViewById(ResourceUtil.getViewId(lock, "music_name"));
		assertTrue(song.isShown());
		assertEquals("没有可播放的文件", song.getText().toString());
		assertTrue(lock.findViewById(ResourceUtil.getViewId(lock, "music_player_button_start")).isShown());
		// the plug-in's image comes with the list
		assertTrue(musicPlugIn(lock).isShown());

		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(ResourceUtil.getViewId(settings, "setting_music_plug")).getVisibility());
	}
}
