package com.fentalix.screensaver.view.content.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.fentalix.screensaver.controler.content.NoticeHelper;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivityTest;
import com.fentalix.tool.ResourceUtil;

/**
 * 消息助手: with notification access granted, the settings row opens the app chooser (IconShow); a notification of a
 * chosen app then goes to the lock screen as screen_saver_software_notice and shows there (RemindToolView).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAppsTest {
	private final List<Intent> notices = new ArrayList<Intent>();

	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = first(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the user has granted the app notification access; WeChat is installed */
	static Application phone() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				app.getPackageName() + "/" + HighVersionNotifyCenter.class.getName());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		return app;
	}

	/** a notification the system hands the listener */
	void post(Application app, String pkg, String title, String text) {
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				notices.add(intent);
			}
		}, new IntentFilter("screen_saver_software_notice"));
		Notification notification = new Notification();
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		HighVersionNotifyCenter listener = Robolectric.setupService(HighVersionNotifyCenter.class);
		listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 10001, 0, notification,
				Process.myUserHandle(), null, System.currentTimeMillis()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenAppsNoticeGoesToTheLockScreen() throws Exception {
		Application app = phone();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(ResourceUtil.getViewId(settings, "setting_help_function_selector")).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(IconShow.class.getName(), next.getComponent().getClassName());

		IconShow chooser = Robolectric.buildActivity(IconShow.class, next).setup().visible().get();
		run(1000);
		GridView page = first(chooser.findViewById(ResourceUtil.getViewId(chooser, "icon_layout_scroll")), GridView.class);
		// the messaging apps come first
		page.performItemClick(page.getChildAt(0), 0, 0);
		chooser.findViewById(ResourceUtil.getViewId(chooser, "help_selector_btn_sure")).performClick();
		assertTrue(NoticeHelper.getApps(app).contains("com.tencent.mm"));

		// the screen goes off: the lock screen shows; then the message comes
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		LockScreenActivity lock = LockScreenActivityTest.screenOff(app);
		View remind = lock.findViewById(ResourceUtil.getViewId(lock, "tool_view_remindview"));
		assertEquals(View.GONE, remind.getVisibility());
		post(app, "com.tencent.mm", "张三", "晚上吃饭");
		assertEquals(1, notices.size());
		assertEquals("com.tencent.mm", ((ApplicationInfo) notices.get(0).getParcelableExtra("value")).packageName);
		assertEquals("张三:晚上吃饭", notices.get(0).getStringExtra("description"));
		TextView shown = (TextView) lock.findViewById(ResourceUtil.getViewId(lock, "remind_content_text"));
		assertTrue(shown.isShown() && remind.isShown());
		assertEquals("张三:晚上吃饭", shown.getText().toString());

		// an app not chosen stays off the lock screen
		notices.clear();
		post(app, "com.example.other", "x", "y");
		assertEquals(0, notices.size());
	}
}
