package com.fentalix.controler.tools.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.task.model.TaskInfo;
import com.fentalix.entrance.task.view.DownTaskView;
import com.fentalix.tool.ResourceUtil;
import com.lf.controler.tools.user.task.TaskCallback;
import com.lf.controler.tools.user.task.TaskHandle;
import com.lf.controler.tools.user.task.TaskManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** A download task finished in its task view of the app's own credits its reward to the wallet; the balance outlives a restart. */
public class UserPointReceiverTest extends ServerTest {

	static TaskInfo task(Application app, String id, String type) {
		Entry entry = new Entry();
		entry.setId(id);
		entry.setText("任务" + id);
		ParseableIntent intent = new ParseableIntent();
		intent.putExtra("task_type", type);
		intent.putExtra("reward_type", "gold");
		intent.putExtra("task_from", "0");
		intent.putExtra("task_to", "0");
		intent.putExtra("reward", "30");
		intent.putExtra("download_url", "http://203.0.113.10/file/ad/1.apk");
		entry.setIntent(intent);
		return new TaskInfo(entry, app);
	}

	@Test
	public void finishedTaskCreditsPointsThatSurviveRestart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DownTaskView view = new DownTaskView(app, task(app, "task1", "down"), 0);
		TextView title = (TextView) view.getView().findViewById(ResourceUtil.getId(app, "task_item_down_text"));
		view.getView().findViewById(ResourceUtil.getId(app, "task_item_down_button")).performClick();
		for (int i = 0; i < 100 && !"已完成".equals(title.getText().toString()); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("已完成", title.getText().toString());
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

	@Test
	public void offerWallTaskCreditsNothing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String before = UserManager.getInstance(app).getProfile().getDeviceId();
		TaskHandle handle = TaskManager.getInstance(app).getHandle(task(app, "wall1", "datask"));
		handle.start(app);
		handle.checkPoints(app);
		for (int i = 0; i < 2; i++) {
			app.sendBroadcast(new android.content.Intent("com.fentalix.da.wrapper.point_change"));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(TaskManager.getInstance(app).isTaskFinished("wall1"));
		assertEquals(before, UserManager.getInstance(app).getProfile().getDeviceId());
	}

	@Test
	public void successfulTaskDownloadIsNoError() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final StringBuilder calls = new StringBuilder();
		TaskHandle handle = TaskManager.getInstance(app).getHandle(task(app, "task2", "down"));
		handle.setCallback(new TaskCallback() {
			public void onStart() {
				calls.append("start,");
			}

			public void onProgress(int p) {
			}

			public void onDownloadError() {
				calls.append("error,");
			}

			public void onComplete() {
				calls.append("complete,");
			}

			public void onCancel() {
				calls.append("cancel,");
			}
		});
		handle.start(app);
		for (int i = 0; i < 100 && calls.indexOf("complete") < 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("start,complete,", calls.toString());
	}
}
