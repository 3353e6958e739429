package com.fentalix.controler.tools.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished task of the app's own credits its reward to the wallet; the balance outlives a restart. */
@RunWith(RobolectricTestRunner.class)
public class UserPointReceiverTest {

	@Test
	public void finishedTaskCreditsPointsThatSurviveRestart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Entry entry = new Entry();
		entry.setId("task1");
		entry.setText("下载天气通");
		ParseableIntent intent = new ParseableIntent();
		intent.putExtra("task_type", "down");
		intent.putExtra("reward_type", "gold");
		intent.putExtra("task_from", "0");
		intent.putExtra("task_to", "0");
		intent.putExtra("reward", "30");
		entry.setIntent(intent);

		new com.fentalix.entrance.task.model.TaskInfo(entry, app).award(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30", UserManager.getInstance(app).getProfile().getDeviceId());
		assertEquals(1, UserManager.getInstance(app).getPendingRecords(0).size());

		// 重启: 新的单例从文件读回余额
		for (Class<?> type : new Class<?>[] { UserManager.class, IntegralManager.class }) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		assertEquals("30", UserManager.getInstance(app).getProfile().getDeviceId());
	}
}
