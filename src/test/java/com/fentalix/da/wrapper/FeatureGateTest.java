package com.fentalix.da.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.fentalix.da.wrapper.activity.PointNoEnoughActivity;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 付费功能：积分墙没有积分时显示积分不足页，功能不开 */
public class FeatureGateTest extends ServerTest {

	static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void paidFeatureWithoutPointsShowsPointNoEnoughAndStaysClosed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DaEngine.getInstance(app).initAds(app, null);
		settle();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		FeatureItem theme = new FeatureItem();
		theme.type = "1001";
		theme.title = "星空";
		theme.cost = 5;
		theme.index = 0;
		FeatureGate gate = new FeatureGate() {
		};
		assertFalse(DaEngine.getInstance(app).tryShowTask(screen, theme, gate));
		assertFalse(theme.granted);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(PointNoEnoughActivity.class.getName(), started.getComponent().getClassName());

		PointNoEnoughActivity page = Robolectric.buildActivity(PointNoEnoughActivity.class, started).setup().visible().get();
		TextView status = (TextView) page.findViewById(ResourceUtil.id(page, "point_main_text_status"));
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(ResourceUtil.id(page, "point_main_btn_earn")).getVisibility());
		page.findViewById(ResourceUtil.id(page, "point_main_btn_earn")).performClick();
		settle();
		assertFalse(theme.granted);
		assertFalse(app.getSharedPreferences("ad_use_right", 0).getBoolean("10010", false));
		assertTrue(page.findViewById(ResourceUtil.id(page, "point_main_btn_spend")).getVisibility() != View.VISIBLE);
	}
}
