package com.fentalix.entrance.task.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.fentalix.tool.ResourceUtil;

import server.ServerTest;
import server.TestServer;

/** 断网时任务墙显示网络错误面板，联网后点重试载入任务 */
public class TaskActivityOfflineTest extends ServerTest {

	@Test
	public void offlineShowsTheErrorPanelAndRetryLoadsTheTasks() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		server.stop();

		TaskActivity wall = Robolectric.buildActivity(TaskActivity.class,
				new Intent().putExtra("task_id", "1090")).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, wall.errorView.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(online);
		server = TestServer.start();
		wall.errorView.findViewById(ResourceUtil.getId(wall, "content_web_refresh")).performClick();
		ListView list = (ListView) wall.findViewById(ResourceUtil.getId(wall, "task_activity_list"));
		for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(View.GONE, wall.errorView.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
	}
}
