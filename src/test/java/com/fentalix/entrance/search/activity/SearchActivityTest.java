package com.fentalix.entrance.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.LFWebActivity;

import server.ServerTest;

/** 搜索门户：网页搜索打开内置浏览器，显示服务器的搜索结果页 */
public class SearchActivityTest extends ServerTest {

	@Test
	public void webSearchOpensTheWebViewOnTheResultPage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		((AutoCompleteTextView) search.findViewById(ResourceUtil.getId(search, "search_autocompletetextview"))).setText("天空");
		search.findViewById(ResourceUtil.getId(search, "search_bt_search")).performClick();
		Intent started = shadowOf(search).getNextStartedActivity();
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(search).getNextStartedActivity();
		}
		assertEquals(LFWebActivity.class.getName(), started.getComponent().getClassName());

		LFWebActivity web = Robolectric.buildActivity(LFWebActivity.class, started).setup().visible().get();
		WebView view = (WebView) web.findViewById(ResourceUtil.getId(web, "strategy_activity_webview"));
		String url = shadowOf(view).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.base() + "/search.html?key="));
		InputStream page = new URL(url).openStream();
		String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
		page.close();
		assertTrue(html, html.contains("蓝色天空"));
	}
}
