package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.screensaver.controler.tools.HomeLauncherManager;
import com.fentalix.screensaver.controler.tools.LaunchOperateActivity;
import com.fentalix.screensaver.view.content.activity.settings.MoreSettings;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.saver.core.LockScreenActivityTest;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.LFWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import server.ServerTest;

/** The screens the settings open: phone adaptation, closing the system lock, more settings, changing the pattern. */
public class SettingsScreensTest extends ServerTest {

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void install(String packageName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The page the web screen opened with intent loads. */
	static String webPage(Intent intent) {
		LFWebActivity web = Robolectric.buildActivity(LFWebActivity.class, intent).setup().get();
		WebView view = (WebView) web.findViewById(ResourceUtil.getViewId(web, "strategy_activity_webview"));
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void phoneAdaptationOpensTheGuidesForThePhoneAndItsSecurityApps() {
		install("com.qihoo360.mobilesafe", 0);
		// opened by the model tip (NotifyManager starts the tip's target class)
		SettingsInitActivity activity = Robolectric.buildActivity(SettingsInitActivity.class).setup().visible().get();
		String server = System.getProperty("screensaver.server");

		activity.findViewById(ResourceUtil.getViewId(activity, "setting_init_app_match")).performClick();
		assertEquals(server + "/HtmlGetBySoft.json?packageName=com.qihoo360.mobilesafe&version=1.0", webPage(nextStarted()));

		activity.findViewById(ResourceUtil.getViewId(activity, "setting_init_phonetype_match")).performClick();
		assertEquals(server + "/HtmlGetByPh.json?phoneBrand=" + Build.BRAND + "&phoneModel=" + Build.MODEL,
				webPage(nextStarted()));

		activity.findViewById(ResourceUtil.getViewId(activity, "setting_init_keep_live")).performClick();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted().getAction());
	}

	/** Taps the row: the system's password settings open, then the guide over them, whose text is returned. */
	static TextView closeSystemLock(View row, String systemAction) {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		row.performClick();
		// the latest first: the guide, then the system's screen under it
		Intent guide = nextStarted();
		assertEquals(systemAction, nextStarted().getAction());
		assertEquals(CloseSystemScreenActivity.class.getName(), guide.getComponent().getClassName());
		CloseSystemScreenActivity activity = Robolectric.buildActivity(CloseSystemScreenActivity.class, guide).setup().get();
		return (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void closeSystemLockOpensThePasswordSettingsWithAGuide() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
		TextView message = closeSystemLock(settings.findViewById(
				ResourceUtil.getViewId(settings, "setting_system_screensaver_switcher")), DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
		assertEquals("选择：无/关闭", message.getText().toString());
		message.performClick();
		assertTrue(((CloseSystemScreenActivity) message.getContext()).isFinishing());
	}

	@Test
	public void closeSystemLockOnMiuiOpensTheDeveloperSettings() {
		install("com.android.miui.home", ApplicationInfo.FLAG_SYSTEM);
		SettingsInitActivity activity = Robolectric.buildActivity(SettingsInitActivity.class).setup().visible().get();
		TextView message = closeSystemLock(activity.findViewById(ResourceUtil.getViewId(activity,
				"setting_init_system_screensaver_switcher")), Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		assertTrue(message.getText().toString().startsWith("第一步：开启开发者选项"));
	}

	@Test
	public void moreSettingsRowOpensMoreSettingsWhichStoresItsSwitches() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
		settings.findViewById(ResourceUtil.getViewId(settings, "setting_more")).performClick();
		Intent intent = nextStarted();
		assertEquals(MoreSettings.class.getName(), intent.getComponent().getClassName());

		MoreSettings more = Robolectric.buildActivity(MoreSettings.class, intent).setup().visible().get();
		SettingsStore store = SettingsStore.getInstance(more);
		assertTrue(store.getBoolean("unlock_anim"));
		View row = more.findViewById(ResourceUtil.getViewId(more, "setting_more_unlock_anim"));
		MainScreensTest.find(row, CheckBox.class, new ArrayList<CheckBox>()).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(store.getBoolean("unlock_anim"));
	}

	/** Draws the dots (indexes 0-8) on the pattern screen in one stroke. */
	public static void draw(LockPatternSetActivity activity, int... indexes) {
		Keyboard keyboard = (Keyboard) activity.findViewById(ResourceUtil.getViewId(activity, "lock_pattern_set_lock_pattern"));
		List<Key> keys = new ArrayList<Key>();
		for (View key : MainScreensTest.find(keyboard, Key.class, new ArrayList<Key>())) {
			keys.add((Key) key);
		}
		for (int i = 0; i < indexes.length; i++) {
			Key key = keys.get(indexes[i]);
			int[] at = new int[2];
			key.getLocationOnScreen(at);
			LockScreenActivityTest.touch(keyboard, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					at[0] + key.getWidth() / 2f, at[1] + key.getHeight() / 2f);
		}
		LockScreenActivityTest.touch(keyboard, MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void patternIsChangedOnlyAfterTheOldOneIsDrawn() {
		Application app = RuntimeEnvironment.getApplication();
		SettingsStore store = SettingsStore.getInstance(app);
		store.putString("lock_password_nine", "0124");
		store.putGroup("lock_password_group", "lock_password_nine");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
		settings.findViewById(ResourceUtil.getViewId(settings, "setting_lock_nine")).performClick();
		Intent intent = nextStarted();
		assertEquals(LockPatternSetActivity.class.getName(), intent.getComponent().getClassName());
		LockPatternSetActivity activity = Robolectric.buildActivity(LockPatternSetActivity.class, intent).setup().visible().get();
		TextView notify = (TextView) activity.findViewById(ResourceUtil.getViewId(activity, "lock_pattern_set_text_notify"));
		View confirm = activity.findViewById(ResourceUtil.getViewId(activity, "lock_pattern_set_button_confirm"));
		assertEquals(View.INVISIBLE, confirm.getVisibility());

		draw(activity, 0, 3, 6, 7);
		assertEquals(activity.getString(ResourceUtil.getStringId(activity, "password_passwordnotmatch")), notify.getText().toString());
		assertEquals(View.INVISIBLE, confirm.getVisibility());

		draw(activity, 0, 1, 2, 4);
		assertEquals(activity.getString(ResourceUtil.getStringId(activity, "password_type_newnine_password")), notify.getText().toString());
		assertEquals(View.VISIBLE, confirm.getVisibility());
		// reset clears the drawn pattern: confirm keeps the old one
		draw(activity, 0, 4, 8, 5);
		activity.findViewById(ResourceUtil.getViewId(activity, "lock_pattern_set_button_reset")).performClick();
		confirm.performClick();
		assertEquals("0124", store.getString("lock_password_nine"));
		assertFalse(activity.isFinishing());
		draw(activity, 2, 4, 6, 7, 8);
		confirm.performClick();
		assertEquals("24678", store.getString("lock_password_nine"));
		assertEquals("lock_password_nine", store.getString("lock_password_group"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homesRowSetsTheDesktopTheHomeKeyHandsOnTo() {
		Application app = RuntimeEnvironment.getApplication();
		// the phone's own launcher
		ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ActivityInfo info = pm.addActivityIfNotPresent(launcher);
		info.nonLocalizedLabel = "桌面";
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(launcher, filter);

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
		settings.findViewById(ResourceUtil.getViewId(settings, "setting_homes")).performClick();
		Intent intent = nextStarted();
		assertEquals(SettingsHomesActivity.class.getName(), intent.getComponent().getClassName());
		SettingsHomesActivity homes = Robolectric.buildActivity(SettingsHomesActivity.class, intent).setup().visible().get();
		assertEquals("方法二:将拉风桌面设为Home(推荐)", homes.statusText.getText().toString());
		// 方法一: the stand-in launcher takes the Home key
		homes.clearLauncherImage.performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, LaunchOperateActivity.class)));
		homes.statusText.performClick();
		assertEquals(View.VISIBLE, homes.chooseLayout.getVisibility());
		ArrayList<View> found = new ArrayList<View>();
		homes.getWindow().getDecorView().findViewsWithText(found, "选择桌面", View.FIND_VIEWS_WITH_TEXT);
		found.get(found.size() - 1).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		found.clear();
		dialog.findViewsWithText(found, "桌面", View.FIND_VIEWS_WITH_TEXT);
		// under the title 第三步：选择默认桌面, the launcher's row
		((View) found.get(1).getParent()).performClick();
		found.clear();
		dialog.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertEquals("com.example.launcher", HomeLauncherManager.getInstance(app).getPreference("false_desktop"));

		// the Home key opens the stand-in launcher, which hands on to the chosen desktop
		LaunchOperateActivity operate = Robolectric.buildActivity(LaunchOperateActivity.class).setup().get();
		assertEquals("com.example.launcher", nextStarted().getPackage());
		assertTrue(operate.isFinishing());
	}
}
