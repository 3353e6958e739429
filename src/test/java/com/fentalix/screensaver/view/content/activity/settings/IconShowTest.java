package com.fentalix.screensaver.view.content.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.NoticeHelper;
import com.fentalix.tool.ResourceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification-apps screen lists the installed apps, messaging apps first, and stores the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class IconShowTest {

	@Test
	public void listsInstalledAppsAndStoresChoice() throws Exception {
		for (String name : new String[] { "com.example.notes", "com.tencent.mm" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		IconShow activity = Robolectric.buildActivity(IconShow.class).setup().visible().get();
		View wait = activity.findViewById(ResourceUtil.getViewId(activity, "icon_textview_wait"));
		for (int i = 0; i < 50 && wait.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		GridView grid = (GridView) activity.scrollLayout.getChildAt(0);
		ListAdapter apps = grid.getAdapter();
		assertTrue(apps.getCount() >= 3);
		assertEquals("com.tencent.mm", ((ApplicationInfo) apps.getItem(0)).packageName);

		View item = apps.getView(0, null, grid);
		grid.performItemClick(item, 0, 0);
		assertTrue(((CheckBox) item.findViewById(ResourceUtil.getViewId(activity, "icon_item_selector_checkbox"))).isChecked());
		((CheckBox) activity.findViewById(ResourceUtil.getViewId(activity, "icon_image_only_show_num"))).setChecked(true);
		activity.findViewById(ResourceUtil.getViewId(activity, "help_selector_btn_sure")).performClick();

		assertTrue(NoticeHelper.getApps(activity).contains("com.tencent.mm"));
		assertFalse(NoticeHelper.getApps(activity).contains("com.example.notes"));
		assertTrue(SettingsStore.getInstance(activity).getBoolean("lock_other_message"));
		assertTrue(activity.isFinishing());
	}
}
