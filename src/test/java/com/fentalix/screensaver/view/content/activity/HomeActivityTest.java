package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ServerTest;

/** The recommended page: MainActivity's "精品" tab embeds HomeActivity, which lists the server's themes. */
public class HomeActivityTest extends ServerTest {

	/** Opens MainActivity as WelcomeActivity does and returns the HomeActivity in its recommended tab. */
	static HomeActivity openHome() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("com.from.class", "welcome_activity");
		intent.putExtra("com.open.class", "tab_combain_resource");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		LSNetStateActivity tab = (LSNetStateActivity) main.getCurrentActivity();
		return (HomeActivity) tab.getLocalActivityManager().getActivity("firstview");
	}

	@Test
	public void listsTheCategoriesAndTheFirstPageOfRecommendedThemes() throws Exception {
		HomeActivity home = openHome();

		assertEquals(View.VISIBLE, home.resourceList.getVisibility());
		assertEquals("精品推荐", home.titleText.getText().toString());
		List<String> categories = new ArrayList<String>();
		for (Object group : home.typeGroups) {
			categories.add(((ScreenGroup) group).getTypeName());
		}
		assertEquals("[动漫, 简约]", categories.toString());
		List<String> themes = new ArrayList<String>();
		for (Object resource : home.resources) {
			themes.add(((CommonResource) resource).getResourceName());
		}
		Collections.sort(themes);
		assertEquals("[樱花, 蓝色天空]", themes.toString());
		assertEquals(1, home.resourceAdapter.getCount());
	}
}
