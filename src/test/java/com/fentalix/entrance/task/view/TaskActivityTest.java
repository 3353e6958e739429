package com.fentalix.entrance.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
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

	@Test
	public void launchTaskCreditsItsReward() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName weather = new ComponentName("com.fentalix.weather", "com.fentalix.weather.Main");
		pm.addActivityIfNotPresent(weather);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(weather, launcher);

		TaskActivity wall = Robolectric.buildActivity(TaskActivity.class,
				new Intent().putExtra("task_id", "1090")).setup().visible().get();
		ListView list = (ListView) wall.findViewById(ResourceUtil.getId(wall, "task_activity_list"));
		for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			list.measure(480, 800);
			list.layout(0, 0, 480, 800);
			Thread.sleep(50);
		}
		list.getChildAt(0).findViewById(ResourceUtil.getId(wall, "task_item_down_button")).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(weather, shadowOf(wall).getNextStartedActivity().getComponent());
		TextView reward = (TextView) wall.findViewById(ResourceUtil.getId(wall, "task_item_reward_text"));
		assertTrue(reward.getText().toString(), reward.getText().toString().contains("20个金币"));
		assertEquals("20", UserManager.getInstance(wall).getProfile().getDeviceId());
	}
}
