package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** The settings menu's update check: a newer version in apkUpdate.xml is offered and downloaded, an equal one is not. */
public class UpdateCheckTest extends ServerTest {

	private final List<Intent> seen = new ArrayList<Intent>();

	private Intent await(Application app, String action) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent intent : seen) {
				if (action.equals(intent.getAction())) {
					return intent;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError(action + " not sent; seen " + seen);
	}

	private Application listen() {
		Application app = RuntimeEnvironment.getApplication();
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "screen_no_update", "screen_check_uodate_fail", "screen_has_update",
				"screen_download_end", "screen_update_download_err" }) {
			filter.addAction(action);
		}
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				seen.add(intent);
			}
		}, filter);
		return app;
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		Application app = listen();
		ContentManager.getInstance(app).setAutoUpdate(false);
		Intent offer = await(app, "screen_has_update");
		String url = offer.getStringExtra("value");
		assertTrue(url, url.endsWith("/file/apk/dasi.apk"));

		// UpdateClickDialog: 用户点了"更新"
		ContentManager.getInstance(app).applyScreen(url);
		await(app, "screen_download_end");
		File apk = new File(com.fentalix.controler.tools.download.DownloadCenter.getInstance(app).getDownload(url).getSavePath());
		assertTrue(apk + "", apk.length() > 0);
	}

	@Test
	public void equalVersionIsNotOffered() throws Exception {
		Application app = listen();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putInt("update", 1412151000);
		ContentManager.getInstance(app).setAutoUpdate(false);
		await(app, "screen_no_update");
		for (Intent intent : seen) {
			assertTrue(!"screen_has_update".equals(intent.getAction()));
		}
	}
}
