package com.fentalix.controler.tools.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unsaved settings answer the defaults of res/xml/settings.xml; a put stores the value and broadcasts the refresh with its key. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

	@Test
	public void defaultsFromXmlThenPutStoresAndBroadcastsKey() {
		Application app = RuntimeEnvironment.getApplication();
		SettingsStore store = SettingsStore.getInstance(app);
		assertTrue(store.getBoolean("screen_switcher"));
		assertEquals(4, store.getInt("close_screen"));
		assertEquals("lock_password_no", store.getString("lock_password_group"));

		store.putBoolean("screen_switcher", false);
		assertFalse(store.getBoolean("screen_switcher"));
		assertFalse(app.getSharedPreferences("settings", 0).getBoolean("screen_switcher", true));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("action_settings_refresh", last.getAction());
		assertEquals("screen_switcher", last.getStringExtra("key_settings_refresh"));
	}
}
