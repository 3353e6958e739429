package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.task.view.TaskActivity;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.welcome.AssetsGallery;
import com.fentalix.screensaver.view.content.welcome.GuideActivity;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.AppRecommend;
import com.fentalix.tool.view.LFWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ServerTest;

/** The screens around the tabbed home: first-run guide, "what's new", the New and Hot lists, follow us, exit. */
public class MainScreensTest extends ServerTest {

	/** Lets the app's threads and main looper run for ms of the app's time. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** The extras WelcomeActivity hands to the screen it opens. */
	static Intent fromWelcome(Class cls, String tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("com.from.class", "welcome_activity");
		intent.putExtra("com.open.class", tab);
		return intent;
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	static List<String> names(List list) {
		List<String> names = new ArrayList<String>();
		for (Object r : list) {
			names.add(((CommonResource) r).getResourceName());
		}
		return names;
	}

	@Test
	public void guideShowsItsPagesAndTheLastOpensTheHome() throws Exception {
		// the Intent BaseWelcomeActivity.jumpToNext builds on a version's first start
		Intent intent = fromWelcome(GuideActivity.class, "tab_combain_resource");
		intent.putExtra("go_to_class", MainActivity.class.getName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().visible().get();
		AssetsGallery gallery = (AssetsGallery) guide.findViewById(ResourceUtil.getViewId(guide, "gallery_help"));
		assertEquals(3, gallery.getCount());
		assertNotNull(((ImageView) gallery.getSelectedView()).getDrawable());
		// the user pages to the last picture and taps it
		gallery.setSelection(2);
		run(500);
		gallery.getSelectedView().performClick();
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("tab_combain_resource", next.getStringExtra("com.open.class"));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void whatsNewShowsTheUpdatePageOrOpensTheHome() throws Exception {
		// WelcomeActivity's Intent after an update of the publish build
		Intent intent = fromWelcome(ScreenMainActivity.class, "tab_combain_resource");
		intent.putExtra("goToClass", MainActivity.class.getName());
		ScreenMainActivity screen = Robolectric.buildActivity(ScreenMainActivity.class, intent).setup().visible().get();
		assertEquals("锁屏已升级到 1411271200",
				find(screen.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()).get(0).getText().toString());
		List<Button> buttons = find(screen.getWindow().getDecorView(), Button.class, new ArrayList<Button>());
		buttons.get(0).performClick();
		Intent web = nextStarted();
		assertEquals(LFWebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("showUri"), web.getStringExtra("showUri").endsWith("/ApkUpload/GetHtmlPath.Html?version=1411271200"));
		assertEquals(MainActivity.class.getName(), web.getStringExtra("goToClass"));

		screen = Robolectric.buildActivity(ScreenMainActivity.class, intent).setup().visible().get();
		find(screen.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(1).performClick();
		Intent home = nextStarted();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("tab_combain_resource", home.getStringExtra("com.open.class"));
	}

	@Test
	public void newTabListsTheNewestThemesAndOpensOne() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, fromWelcome(MainActivity.class, "tab_new_resource"))
				.setup().visible().get();
		run(3000);
		LSNetStateActivity tab = (LSNetStateActivity) main.getCurrentActivity();
		NewResources list = (NewResources) tab.getLocalActivityManager().getActivity("firstview");
		List shown = ContentManager.getInstance(list).getDownloadedList("-4");
		assertEquals("1006", ((CommonResource) shown.get(0)).getResourceId());
		ListView listView = (ListView) list.findViewById(ResourceUtil.getViewId(list, "class_list_resource"));
		assertEquals(View.VISIBLE, listView.getVisibility());
		// the first thumbnail of the first row
		View row = listView.getChildAt(listView.getHeaderViewsCount());
		row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		listView.performItemClick(row, listView.getHeaderViewsCount(), 0);
		Intent detail = nextStarted();
		assertEquals(DetailBroadCast.class.getName(), detail.getComponent().getClassName());
		assertEquals("-4", detail.getStringExtra("comResourceType"));
		assertEquals(0, detail.getIntExtra("comResourcePosition", -1));
	}

	@Test
	public void moreHotListsTheMostLikedThemes() throws Exception {
		// HomeActivity's "more" footer (HotResourceLauncher)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotResource.class);
		intent.putExtra("comResourceType", "-3");
		HotResource hot = Robolectric.buildActivity(HotResource.class, intent).setup().visible().get();
		run(3000);
		List shown = ContentManager.getInstance(hot).getDownloadedList("-3");
		assertEquals("[樱花, 阿狸, 蓝色天空, 虐心第一关, 九宫格, 数字密码, 夜空, 经典]", names(shown).toString());
		assertEquals(hot.getString(ResourceUtil.getStringId(hot, "type_support")),
				((TextView) hot.findViewById(ResourceUtil.getViewId(hot, "class_text_title"))).getText().toString());
	}

	@Test
	public void menuFollowUsShowsOurOtherAppsAndOpensTheServedScreens() throws Exception {
		// WelcomeInitThread loads the list of our other apps
		EntryManager.getInstance(RuntimeEnvironment.getApplication()).load("1072");
		menuItems("关注我们").get(0).performClick();
		Intent follow = nextStarted();
		assertEquals(BluetoothShare.class.getName(), follow.getComponent().getClassName());

		BluetoothShare share = Robolectric.buildActivity(BluetoothShare.class, follow).setup().visible().get();
		run(500);
		assertEquals(View.VISIBLE, share.findViewById(ResourceUtil.getViewId(share, "bluetooth_share_layout_enrance")).getVisibility());
		// 拉风壁纸 to download, the task wall, the app recommendation and the weather; 拉风天气 (opened when installed) is not installed
		ViewGroup apps = (ViewGroup) share.findViewById(ResourceUtil.getViewId(share, "bluetooth_share_layout_enrance_item"));
		assertEquals(4, apps.getChildCount());
		entry(apps, "做任务").performClick();
		Intent tasks = nextStarted();
		assertEquals(TaskActivity.class.getName(), tasks.getComponent().getClassName());
		TaskActivity wall = Robolectric.buildActivity(TaskActivity.class, tasks).setup().visible().get();
		ListView taskList = (ListView) wall.findViewById(ResourceUtil.getViewId(wall, "task_activity_list"));
		for (int i = 0; i < 100 && taskList.getAdapter() == null; i++) {
			run(100);
		}
		// the tasks of the entry's task_id (1090)
		assertEquals(2, taskList.getAdapter().getCount());
		entry(apps, "精彩推荐").performClick();
		Intent recommend = nextStarted();
		assertEquals(AppRecommend.class.getName(), recommend.getComponent().getClassName());
		Robolectric.buildActivity(AppRecommend.class, recommend).setup().visible();
		entry(apps, "天气").performClick();
		Intent weather = nextStarted();
		assertEquals(com.fentalix.weathersdk.MainActivity.class.getName(), weather.getComponent().getClassName());
		Robolectric.buildActivity(com.fentalix.weathersdk.MainActivity.class, weather).setup().visible();
		share.findViewById(ResourceUtil.getViewId(share, "bluetooth_share_layout_micro")).performClick();
		Intent weibo = nextStarted();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		assertTrue(weibo.getDataString().startsWith("http://weibo.com/"));
	}

	/** The item of an entry list's row that shows text. */
	static View entry(ViewGroup row, String text) {
		for (int i = 0; i < row.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			row.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (found.size() > 0) {
				return row.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not shown");
	}

	@Test
	public void menuShowsTheAppsVersion() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		int update = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getInt("update");
		assertEquals(1, menuItems("检查更新 (当前版本 " + update + ")").size());
	}

	/** The home's menu, opened: its items that show text. */
	static ArrayList<View> menuItems(String text) throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, fromWelcome(MainActivity.class, "tab_local_resource"))
				.setup().visible().get();
		run(2000);
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		run(500);
		ArrayList<View> items = new ArrayList<View>();
		main.getWindow().getDecorView().findViewsWithText(items, text, View.FIND_VIEWS_WITH_TEXT);
		return items;
	}

	@Test
	public void backAfterWelcomeAsksBeforeExitingWithAnAd() throws Exception {
		// WelcomeInitThread loads the exit ads
		EntryManager.getInstance(RuntimeEnvironment.getApplication()).load("30");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, fromWelcome(MainActivity.class, "tab_local_resource"))
				.setup().visible().get();
		run(2000);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ArrayList<View> ad = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(ad, "天气通", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, ad.size());
		List<Button> buttons = find(dialog.getWindow().getDecorView(), Button.class, new ArrayList<Button>());
		// 再玩一会
		buttons.get(1).performClick();
		assertTrue(!dialog.isShowing());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		// 退出: to the phone's home
		find(dialog.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(0).performClick();
		assertTrue(main.isFinishing());
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void applyingShowsTheWaitDialogWithAnAdUntilDone() throws Exception {
		EntryManager.getInstance(RuntimeEnvironment.getApplication()).load("30");
		SPDetailActivity detail = ThemesTest.detail("樱花");
		ThemesTest.click(detail, "sp_detail_main_button_download");
		detail.findViewById(ResourceUtil.getViewId(detail, "sp_detail_main_button_apply_screen")).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ArrayList<View> ad = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(ad, "天气通", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, ad.size());
		run(3000);
		assertTrue(!dialog.isShowing());
	}
}
