package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.tool.ResourceUtil;

/** The theme detail beyond its buttons: thumbnails, its state across a process restart, the phone-setup tip. */
@RunWith(RobolectricTestRunner.class)
public class DetailStateTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ThemesTest.startServer();
	}

	@AfterClass
	public static void stopServer() {
		ThemesTest.stopServer();
	}

	@Test
	public void detailKeepsItsThemeWhenTheProcessIsRestarted() throws Exception {
		ThemesTest.search("夜空");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBroadCast.class);
		intent.putExtra("comResourcePosition", 0);
		intent.putExtra("comResourceType", "-11");
		intent.putExtra("searchValues", "夜空");
		intent.putExtra("load_resource_over", true);
		ActivityController<DetailBroadCast> first = Robolectric.buildActivity(DetailBroadCast.class, intent).setup();
		ThemesTest.run(1000);
		Bundle state = new Bundle();
		first.saveInstanceState(state).pause().stop().destroy();
		// the system ends the process: the catalogue in memory is gone
		ContentManager.getInstance(RuntimeEnvironment.getApplication()).clearAll();

		SPDetailActivity again = Robolectric.buildActivity(DetailBroadCast.class, intent).setup(state).get();
		CommonResource shown = again.getCurrentResource();
		assertEquals("1003", shown.getResourceId());
		assertEquals("夜空", shown.getResourceTitle());
	}

	@Test
	public void firstApplyShowsThePhoneSetupTip() throws Exception {
		SPDetailActivity activity = ThemesTest.detail("樱花");
		ThemesTest.click(activity, "sp_detail_main_button_download");
		ThemesTest.click(activity, "sp_detail_main_button_apply_screen");
		ThemesTest.run(3000);
		View tip = activity.findViewById(ResourceUtil.getViewId(activity, "sp_detail_layout_model_adaption"));
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals("尚未适配机型，点此设置更稳定！", ((TextView) tip.findViewById(
				ResourceUtil.getViewId(activity, "notify_text_message"))).getText().toString());
		tip.performClick();
		assertEquals(SettingsInitActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailAndMyThemesLoadThePreviews() throws Exception {
		SPDetailActivity activity = ThemesTest.detail("阿狸");
		CommonResource theme = activity.getCurrentResource();
		assertTrue(theme.getResourceBigPrePath(), new File(theme.getResourceBigPrePath()).length() > 0);
		ThemesTest.click(activity, "sp_detail_main_button_download");
		assertTrue(ThemesTest.myThemes().contains("1004"));
		ThemesTest.run(2000);
		CommonResource local = null;
		for (Object r : ContentManager.getInstance(activity).getDownloadedList("-2")) {
			if ("1004".equals(((CommonResource) r).getResourceId())) {
				local = (CommonResource) r;
			}
		}
		assertTrue(local.getResourceSmallPath(), new File(local.getResourceSmallPath()).length() > 0);
	}
}
