package com.fentalix.entrance.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 任务墙：完成“打开应用”的任务，奖励记入积分账户 */
public class TaskActivityTest extends ServerTest {

	/** Opens the task wall (list 1090) and does its task text, which opens the installed app packageName. */
	public static TaskActivity doTask(String packageName, String text) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName app = new ComponentName(packageName, packageName + ".Main");
		pm.addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(app, launcher);

		TaskActivity wall = Robolectric.buildActivity(TaskActivity.class,
				new Intent().putExtra("task_id", "1090")).setup().visible().get();
		ListView list = (ListView) wall.findViewById(ResourceUtil.getId(wall, "task_activity_list"));
		for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			list.measure(480, 800);
			list.layout(0, 0, 480, 800);
			Thread.sleep(50);
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (text.equals(((TextView) row.findViewById(ResourceUtil.getId(wall, "task_text_main"))).getText().toString())) {
				row.findViewById(ResourceUtil.getId(wall, "task_item_down_button")).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app, shadowOf(wall).getNextStartedActivity().getComponent());
		return wall;
	}

	@Test
	public void launchTaskCreditsItsReward() throws Exception {
		TaskActivity wall = doTask("com.fentalix.weather", "打开拉风天气看看今天的天气");
		TextView reward = (TextView) wall.findViewById(ResourceUtil.getId(wall, "task_item_reward_text"));
		assertTrue(reward.getText().toString(), reward.getText().toString().contains("20个金币"));
		assertEquals("20", UserManager.getInstance(wall).getProfile().getDeviceId());
	}
}
