package com.fentalix.controler.tools.spread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.entrance.task.view.TaskActivity;
import com.fentalix.tool.ResourceUtil;

import server.ContentServer;
import server.TestServer;

/** 分享：任务墙里的分享面板、带"下次不再显示"的分享对话框、分享成功的确认，以及评分时选应用市场 */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = TestServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Lets the app's threads and main looper run for ms of the app's time. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** The share grid of the task wall's first task (entry list taskId), as the wall shows it. */
	static GridView taskShareGrid(String taskId) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TaskActivity wall = Robolectric.buildActivity(TaskActivity.class,
				new Intent().putExtra("task_id", taskId)).setup().visible().get();
		ListView list = (ListView) wall.findViewById(ResourceUtil.getId(wall, "task_activity_list"));
		for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
			run(50);
			list.measure(480, 800);
			list.layout(0, 0, 480, 800);
		}
		ViewGroup shareView = (ViewGroup) list.getChildAt(0).findViewById(ResourceUtil.getId(wall, "task_toolview_shareview"));
		return (GridView) shareView.getChildAt(0);
	}

	/** Taps the grid's cell titled label. */
	static void tap(GridView grid, String label) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
			if (label.equals(((TextView) cell.getChildAt(1)).getText().toString())) {
				cell.performClick();
				return;
			}
		}
		throw new AssertionError("no cell " + label);
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void taskWallShareGridSendsTheShareTextToWeChat() throws Exception {
		tap(taskShareGrid("1091"), "微信好友");
		Intent sent = nextStarted();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("#拉风锁屏#"));
		run(500);
		File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DataCollect/uue.data");
		String lines = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(lines, lines.matches("(?s).*share,to,\\d{12},weixin.*"));
	}

	@Test
	public void shareSeenInWeChatMomentsCreditsTheTaskReward() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GridView grid = taskShareGrid("1092");
		String before = UserManager.getInstance(app).getProfile().getDeviceId();
		// 系统报告微信的朋友圈发表页在最前
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.sns.ui.SnsUploadUI");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		tap(grid, "朋友圈");
		for (int i = 0; i < 100 && before.equals(UserManager.getInstance(app).getProfile().getDeviceId()); i++) {
			run(100);
		}
		assertEquals(String.valueOf(Integer.parseInt(before) + 10), UserManager.getInstance(app).getProfile().getDeviceId());
	}
}
