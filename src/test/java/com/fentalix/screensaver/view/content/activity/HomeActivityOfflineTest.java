package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommended page with no server on the port: its no-network view instead of the list. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityOfflineTest {

	@Test
	public void showsTheNoNetworkViewWhenTheServerIsDown() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();

		assertEquals(View.VISIBLE, home.webSocketView.getVisibility());
		assertEquals(View.GONE, home.progressImage.getVisibility());
	}
}
