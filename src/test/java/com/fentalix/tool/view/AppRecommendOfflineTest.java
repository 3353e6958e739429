package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;
import server.TestServer;

/** 断网时精彩推荐显示网络错误面板，联网后点它的重试按钮重新载入 */
public class AppRecommendOfflineTest extends ServerTest {

	@Test
	public void offlineShowsTheErrorPanelAndRetryReloads() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		server.stop();

		AppRecommend activity = Robolectric.buildActivity(AppRecommend.class).setup().visible().get();
		LinearLayout content = (LinearLayout) activity.findViewById(ResourceUtil.getViewId(activity, "das_content"));
		for (int i = 0; i < 200 && content.getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(content.getChildAt(0) instanceof ConnectErrView);

		shadowOf(cm).setActiveNetworkInfo(online);
		server = TestServer.start();
		content.getChildAt(0).findViewById(ResourceUtil.getViewId(activity, "content_web_refresh")).performClick();
		GridView grid = (GridView) activity.findViewById(ResourceUtil.getViewId(activity, "das_gridview"));
		AppRecommendTest.waitFor(grid, 1);
		assertEquals(0, content.getChildCount());
		assertEquals("天气通", ((Entry) grid.getAdapter().getItem(0)).getText());
	}
}
