package com.fentalix.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.spread.SharingTest;
import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.screensaver.controler.content.LocalThemesTest;
import com.fentalix.entrance.view.freedom.BannerEntranceView;
import com.fentalix.screensaver.view.content.activity.LSClassActivity;
import com.fentalix.screensaver.view.content.activity.NewResources;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 入口：定时推送的通知与其点击、广告应用的卸载、分类页的轮换横幅、列表里的一键工具 */
public class EntranceTest extends ServerTest {

	@BeforeClass
	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Lets the app's threads and main looper run for ms of the app's time. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Loads an entry list, as the app's start-up (WelcomeInitThread) does. */
	static void load(String listId) throws InterruptedException {
		EntryManager manager = EntryManager.getInstance(RuntimeEnvironment.getApplication());
		manager.loadAndBroadcast(listId);
		for (int i = 0; i < 100 && manager.getEntries(listId, 1) == null; i++) {
			run(100);
		}
	}

	/** The stats log: the collector is made once per JVM, its log lies in the data folder of the app it was made with. */
	public static String statsLog() throws Exception {
		run(500);
		Field writer = DataCollector.class.getDeclaredField("writer");
		writer.setAccessible(true);
		Object dataWriter = writer.get(DataCollector.getInstance(RuntimeEnvironment.getApplication()));
		Field file = dataWriter.getClass().getDeclaredField("internalFile");
		file.setAccessible(true);
		return new String(Files.readAllBytes(((File) file.get(dataWriter)).toPath()), "UTF-8");
	}

	/** The app starts on a mobile network; on Wi-Fi, the ten-minute tick posts the timed entry of list 1026. */
	@Test
	public void timedPushIsPostedOnWifiAndItsTapOpensTheEntry() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocalThemesTest.start();
		for (int i = 0; i < 100 && EntryManager.getInstance(app).getEntries("1026", 1) == null; i++) {
			run(100);
		}
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		for (int minute = 1; minute <= 10; minute++) {
			assertNull(shadowOf(notifications).getNotification(20140403));
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			shadowOf(Looper.getMainLooper()).idle();
		}
		Notification push = shadowOf(notifications).getNotification(20140403);
		assertEquals("新主题上线", push.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("樱花主题已上线，快来看看", push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// the home the splash opened is left
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		push.contentIntent.send();
		run(500);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("com.fentalix.entrance.view.DaDetailsActivity", opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("ad_id"));
		assertNull(shadowOf(notifications).getNotification(20140403));
		assertTrue(statsLog().contains(",notificationclick"));
	}

	@Test
	public void uninstalledAdAppIsForgottenAndReported() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// 广告应用装上时 EntranceAd 记下的
		app.getSharedPreferences("lf_myad_installation_log", 0).edit().putString("package:com.example.weathertong", "1").commit();
		// 系统把卸载广播交给清单里登记的接收器（Robolectric 只按 action 登记清单接收器，带 data 的广播由测试交给它）
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.weathertong"));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(removed, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, removed);
		assertFalse(app.getSharedPreferences("lf_myad_installation_log", 0).contains("package:com.example.weathertong"));
		String log = statsLog();
		assertTrue(log, log.matches("(?s).*ggtj,1,\\d{12},uninstall.*"));
		assertTrue(log, log.contains("ggtj,1_ggxiezai"));
	}

	@Test
	public void categoryBannerRotatesItsEntries() throws Exception {
		load("1068");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSClassActivity.class);
		intent.putExtra("comResourceType", "101");
		intent.putExtra("comResourceName", "动漫");
		LSClassActivity activity = Robolectric.buildActivity(LSClassActivity.class, intent).setup().visible().get();
		BannerEntranceView banner = null;
		for (int i = 0; i < 100 && (banner == null || banner.getVisibility() != View.VISIBLE || shownText(banner) == null); i++) {
			run(100);
			banner = (BannerEntranceView) find(activity.getWindow().getDecorView(), BannerEntranceView.class);
		}
		String first = shownText(banner);
		String second = first;
		// 每 5 秒换一个（下一个的图还没下载好时等下一轮）
		for (int i = 0; i < 40 && first.equals(second); i++) {
			run(500);
			second = shownText(banner);
		}
		assertEquals("[天气通, 樱花主题上线]", new TreeSet<String>(Arrays.asList(first, second)).toString());
	}

	static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String shownText(BannerEntranceView banner) {
		TextView text = (TextView) banner.findViewById(ResourceUtil.getViewId(banner.getContext(), "entrance_item_text"));
		return text == null ? null : text.getText().toString();
	}

	@Test
	public void oneTapCleanToolInTheNewThemesList() throws Exception {
		load("777");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewResources.class);
		intent.putExtra("comResourceType", "-4");
		NewResources page = Robolectric.buildActivity(NewResources.class, intent).setup().visible().get();
		run(500);
		ListView list = (ListView) page.findViewById(ResourceUtil.getViewId(page, "class_list_resource"));
		list.setSelection(list.getCount() - 1);
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
		View clean = list.findViewById(ResourceUtil.getViewId(page, "clean_image"));
		assertNotNull(clean);
		run(1600);
		clean.performClick();
		run(2000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("清理"));
	}

	@Test
	public void appliedThemesKeywordsGoWithEntryRequests() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharingTest.apply(SharingTest.detail("樱花"));
		// 入口请求的 hobby= 参数
		String hobby = UserManager.getInstance(app).getGroupsJson();
		assertTrue(hobby, hobby.contains(Uri.encode("可爱,动漫")));
	}
}
