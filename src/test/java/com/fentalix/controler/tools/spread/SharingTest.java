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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.controler.tools.spread.view.SpreadDialog;
import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.activity.MainActivity;
import com.fentalix.screensaver.view.content.activity.WelcomeActivity;
import com.fentalix.screensaver.view.content.activity.SPDetailActivity;
import com.fentalix.screensaver.view.content.activity.SearchResourceActivity;
import com.fentalix.entrance.EntranceTest;
import com.fentalix.entrance.task.view.TaskActivity;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 分享：任务墙里的分享面板、带"下次不再显示"的分享对话框、分享成功的确认，以及评分时选应用市场 */
public class SharingTest extends ServerTest {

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
		String lines = EntranceTest.statsLog();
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
	/** The detail page of the first theme found for word, opened as the search list opens it. */
	public static SPDetailActivity detail(String word) throws Exception {
		SearchResourceActivity search = Robolectric.buildActivity(SearchResourceActivity.class).setup().visible().get();
		run(1000);
		((EditText) search.findViewById(ResourceUtil.getViewId(search, "search_edit_word"))).setText(word);
		search.findViewById(ResourceUtil.getViewId(search, "search_image_go")).performClick();
		run(3000);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBroadCast.class);
		intent.putExtra("comResourcePosition", 0);
		intent.putExtra("comResourceType", "-11");
		intent.putExtra("searchValues", word);
		intent.putExtra("load_resource_over", true);
		SPDetailActivity detail = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().visible().get();
		run(2000);
		return detail;
	}

	/** Downloads and applies the detail's theme; returns the share dialog shown after it, or null. */
	public static Dialog apply(SPDetailActivity detail) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		detail.findViewById(ResourceUtil.getViewId(detail, "sp_detail_main_button_download")).performClick();
		run(3000);
		detail.findViewById(ResourceUtil.getViewId(detail, "sp_detail_main_button_apply_screen")).performClick();
		run(5000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof SpreadDialog && dialog != before && dialog.isShowing() ? dialog : null;
	}

	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void shareDialogAfterApplyingStaysAwayOnceTickedDontShowAgain() throws Exception {
		SPDetailActivity detail = detail("樱花");
		Dialog dialog = apply(detail);
		assertNotNull(dialog);
		View root = dialog.getWindow().getDecorView();
		assertNotNull(findText(root, "分享"));
		((View) findText(root, "下次不再显示").getParent()).performClick();
		dialog.cancel();
		run(500);
		assertFalse(ShareManager.getInstance(detail).isEnabled("software_detail"));

		assertNull(apply(detail("樱花")));
		assertEquals(detail.getString(ResourceUtil.getStringId(detail, "toast_resource_load_success")),
				ShadowToast.getTextOfLatestToast());
	}
	static void install(String packageName) {
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	@Test
	public void fifthLaunchAsksForARatingInTheFirstRankedInstalledMarket() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		install("com.android.vending");
		install("com.tencent.android.qqdownloader");
		// 第5次启动；用户曾花积分用过收费功能
		app.getSharedPreferences("lf_apprecord", Context.MODE_PRIVATE).edit().putInt(app.getPackageName() + "_start", 5).commit();
		app.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE).edit().putInt("use_mode", 3).commit();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, WelcomeActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent main = null;
		for (int i = 0; i < 100 && main == null; i++) {
			run(100);
			main = shadowOf(welcome).getNextStartedActivity();
		}
		Robolectric.buildActivity(MainActivity.class, main).setup().visible();
		run(1000);

		View prompt = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (findText(dialog.getWindow().getDecorView(), app.getString(ResourceUtil.getStringId(app, "toast_evaluate_title"))) != null) {
				prompt = dialog.getWindow().getDecorView();
			}
		}
		findText(prompt, app.getString(ResourceUtil.getStringId(app, "toast_evaluate_positive"))).performClick();
		Intent market = nextStarted();
		for (; market != null && !Intent.ACTION_VIEW.equals(market.getAction()); market = nextStarted()) {
		}
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
		assertEquals("com.tencent.android.qqdownloader", market.getPackage());
	}
}
