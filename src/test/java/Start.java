import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ContentManager;

import server.ContentServer;
import server.TestServer;

/**
 * Starts the app under Robolectric: the manifest's launcher Activity, or the Activity named by the first argument.
 * Prints the visible view tree and writes a PNG of the window to target/. The server stand-in runs on the port of
 * the system property screensaver.server, serving stubs/server-data (not with -Dstart.noserver=true).
 * With -Dstart.lock=<theme id> (1000 is the built-in one) the theme is then applied and the screen turned off.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			// a system property: Robolectric loads Run in a class loader of its own
			System.setProperty("start.activity", args[0]);
		}
		// -Dstart.noserver=true: no stand-in on the port, as when the servers can't be reached
		ContentServer server = Boolean.getBoolean("start.noserver") ? null : TestServer.start();
		Result result = new JUnitCore().run(Run.class);
		if (server != null) {
			server.stop();
		}
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {

		@Test
		public void start() throws Exception {
			String name = System.getProperty("start.activity");
			if (name == null) {
				String pkg = RuntimeEnvironment.getApplication().getPackageName();
				name = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
						.getComponent().getClassName();
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
			Activity activity = Robolectric.buildActivity(type).setup().visible().get();
			System.out.println("== " + activity.getClass().getName());
			onTop(activity);
			activity = follow(activity);
			String lock = System.getProperty("start.lock");
			if (lock != null) {
				// 设为锁屏 as the theme's detail does (it also switches the lock screen on), then the screen goes off:
				// the app opens its lock screen
				ContentManager manager = ContentManager.getInstance(activity);
				manager.applyLockScreen(manager.getResourceById(lock), activity);
				SettingsStore.getInstance(activity).putBoolean("screen_switcher", true);
				activity = follow(activity);
				activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
				activity = follow(activity);
			}
			show(activity);
		}

		/** 15 s of the app's time, following the Activities it starts as the system would. */
		static Activity follow(Activity activity) throws Exception {
			for (int i = 0; i < 150; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(20);
				Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
				if (next == null) {
					next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
				}
				if (next != null && next.getComponent() != null) {
					@SuppressWarnings("unchecked")
					Class<? extends Activity> nextType = (Class<? extends Activity>) Class
							.forName(next.getComponent().getClassName());
					show(activity);
					activity = Robolectric.buildActivity(nextType, next).setup().visible().get();
					System.out.println("== " + activity.getClass().getName());
					onTop(activity);
				}
			}
			return activity;
		}

		/** Prints the screen's view tree and writes its window to target/<Activity>.png. */
		static void show(Activity activity) throws Exception {
			View root = activity.getWindow().getDecorView();
			print(root, "");
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new android.graphics.Canvas(bitmap));
				String file = "target/" + activity.getClass().getSimpleName() + ".png";
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("== window written to " + file);
			}
		}

		/** The system's task list names the Activity on top (Robolectric's is empty). */
		static void onTop(Activity activity) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = activity.getComponentName();
			task.baseActivity = activity.getComponentName();
			Shadows.shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
					.setTasks(Collections.singletonList(task));
		}

		static void print(View view, String indent) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			String id = "";
			if (view.getId() != View.NO_ID) {
				try {
					id = " #" + view.getResources().getResourceEntryName(view.getId());
				} catch (Exception e) {
					id = " #" + view.getId();
				}
			}
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println(indent + view.getClass().getSimpleName() + id + text);
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					print(group.getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
