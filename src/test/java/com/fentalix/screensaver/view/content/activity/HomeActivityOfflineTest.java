package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fentalix.tool.ResourceUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;
import server.TestServer;

/** The recommended page with no server on the port: its no-network view, and its reload once the server is back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityOfflineTest {

	@Test
	public void showsTheNoNetworkViewWhenTheServerIsDownAndReloads() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();

		assertEquals(View.VISIBLE, home.webSocketView.getVisibility());
		assertEquals(View.GONE, home.progressImage.getVisibility());

		// the server is back: "重新加载" loads the page
		ContentServer server = TestServer.start();
		try {
			home.webSocketView.findViewById(ResourceUtil.getId(home, "content_web_refresh")).performClick();
			for (int i = 0; i < 50; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(20);
			}
		} finally {
			server.stop();
		}
		assertEquals(View.GONE, home.webSocketView.getVisibility());
		assertEquals(View.VISIBLE, home.resourceList.getVisibility());
		assertEquals(2, home.resources.size());
	}
}
