package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;

/**
 * The preview from a theme's detail. A class of its own: the preview folder follows the data folder of the app's first
 * start in the JVM, and Robolectric gives each test a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemePreviewTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ThemesTest.startServer();
	}

	@AfterClass
	public static void stopServer() {
		ThemesTest.stopServer();
	}

	@Test
	public void detailPreviewsTheTheme() throws Exception {
		SPDetailActivity activity = ThemesTest.detail("夜空");
		assertEquals("1003", activity.getCurrentResource().getResourceId());
		ThemesTest.click(activity, "sp_detail_main_button_download");
		ThemesTest.click(activity, "sp_detail_main_button_broswer");
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ScreenPreviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(new String(Files.readAllBytes(new File("stubs/server-data/themes/1003/modules.xml").toPath()), "UTF-8"),
				new String(Files.readAllBytes(new File(PathUtils.getBrowserDir(activity), "modules.xml").toPath()), "UTF-8"));
		Activity preview = Robolectric.buildActivity(ScreenPreviewActivity.class, next).setup().visible().get();
		ThemesTest.run(500);
		assertTrue(!preview.isFinishing());
	}

}
