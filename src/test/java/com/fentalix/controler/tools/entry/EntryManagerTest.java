package com.fentalix.controler.tools.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.extend.AppInfo;
import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.controler.tools.user.WeightGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** An entry list served by the stand-in is cached and broadcast; opening an entry runs its matcher. */
public class EntryManagerTest extends ServerTest {

	@Test
	public void loadedListIsCachedBroadcastAndOpensByItsMatcher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final ArrayList<String> loaded = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loaded.add(intent.getStringExtra("uri"));
			}
		}, new IntentFilter(EntryManager.entryLoadedAction));
		EntryManager manager = EntryManager.getInstance(app);
		manager.loadAndBroadcast("1026");
		for (int i = 0; i < 100 && !loaded.contains("1026"); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(loaded.toString(), loaded.contains("1026"));
		assertTrue(manager.getRepository().isStored("1026"));
		ArrayList entries = manager.getEntries("1026", 1);
		Entry entry = (Entry) entries.get(0);
		assertEquals("新主题上线", entry.getText());

		manager.openEntry(app, entry);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.fentalix.entrance.view.DaDetailsActivity", started.getComponent().getClassName());
		assertEquals("1", started.getStringExtra("ad_id"));
	}

	@Test
	public void entryRequestCarriesSavedInterestsAndDeviceId() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Android 10 起: 读设备号抛 SecurityException; 单例重新建立
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		for (Class<?> type : new Class<?>[] { AppInfo.class, UserManager.class }) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		UserManager.getInstance(app).addGroups(new WeightGroup("樱花", 1));
		android.net.Uri url = EntranceUrlBuilder.buildUrl(app, "24");
		assertTrue(url.toString(), url.getQueryParameter("hobby").contains("樱花"));
		assertTrue(url.toString(), url.getQueryParameter("imei").length() > 0);
	}
}
