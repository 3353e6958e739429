package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;

import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 精彩推荐：列表 24 的入口排成格子，点一个按它的类型打开 */
public class AppRecommendTest extends ServerTest {

	static void waitFor(GridView grid, int count) throws InterruptedException {
		for (int i = 0; i < 200 && grid.getChildCount() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			grid.measure(480, 800);
			grid.layout(0, 0, 480, 800);
			Thread.sleep(50);
		}
	}

	@Test
	public void gridListsTheEntriesAndOpensOne() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageInfo weather = new PackageInfo();
		weather.packageName = "com.fentalix.weather";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);
		AppRecommend activity = Robolectric.buildActivity(AppRecommend.class).setup().visible().get();
		GridView grid = (GridView) activity.findViewById(ResourceUtil.getViewId(activity, "das_gridview"));
		waitFor(grid, 2);
		assertEquals(2, grid.getAdapter().getCount());
		TextView second = (TextView) grid.getChildAt(1).findViewById(ResourceUtil.getViewId(activity, "entrance_item_text"));
		assertEquals("拉风天气", second.getText().toString());
		grid.getChildAt(1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals("com.fentalix.weather", started.getPackage());
		assertEquals("lfweather://weather/101010100", started.getDataString());
	}
}
