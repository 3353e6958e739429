package com.fentalix.entrance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.storage.FileCacheStore;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 单个广告页：显示广告的应用，点下载把安装包从服务器下到下载目录 */
public class EntranceDaActivityTest extends ServerTest {

	static void waitFor(EntranceDaActivity page, String id) throws InterruptedException {
		for (int i = 0; i < 200 && page.findViewById(ResourceUtil.getId(page, id)) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void downloadsTheAdsApk() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EntranceDaActivity page = Robolectric.buildActivity(EntranceDaActivity.class,
				new Intent().putExtra("ad_id", "1")).setup().visible().get();
		waitFor(page, "ad_app_name");
		assertEquals("天气通", ((TextView) page.findViewById(ResourceUtil.getId(page, "ad_app_name"))).getText().toString());
		page.findViewById(ResourceUtil.getId(page, "ad_bottom")).performClick();
		File apk = new File(new FileCacheStore().getDownloadDir(page) + File.separator
				+ ConvertUtils.toFileName("http://203.0.113.10/file/ad/1.apk") + ".apk");
		for (int i = 0; i < 200 && !apk.exists(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(apk.getPath(), apk.length() > 0);
	}
}
