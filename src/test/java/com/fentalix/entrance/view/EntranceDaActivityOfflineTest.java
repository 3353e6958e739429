package com.fentalix.entrance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 断网时单个广告页显示网络错误面板；它的“取消”按钮关闭本页 */
public class EntranceDaActivityOfflineTest extends ServerTest {

	@Test
	public void offlineShowsTheErrorPanelWhoseCancelClosesThePage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		server.stop();

		EntranceDaActivity page = Robolectric.buildActivity(EntranceDaActivity.class,
				new Intent().putExtra("ad_id", "1")).setup().visible().get();
		for (int i = 0; i < 200 && page.disconnectView == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Button cancel = (Button) page.disconnectView.findViewById(ResourceUtil.getId(page, "content_web_refresh"));
		assertEquals(page.getString(ResourceUtil.getString(page, "content_web_canel")), cancel.getText().toString());
		cancel.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}
}
