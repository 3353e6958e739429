package com.fentalix.entrance.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.LFWebActivity;

import server.ServerTest;

/** 断网时搜索弹出网络异常对话框（设置按钮打开无线设置）；联网后再搜索打开网页 */
public class SearchActivityOfflineTest extends ServerTest {

	static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void offlineSearchShowsTheErrorDialogAndASearchOnlineOpensThePage() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		((AutoCompleteTextView) search.findViewById(ResourceUtil.getId(search, "search_autocompletetextview"))).setText("天空");
		View searchButton = search.findViewById(ResourceUtil.getId(search, "search_bt_search"));
		searchButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		button(dialog.getWindow().getDecorView(), search.getString(ResourceUtil.getString(search, "content_web_settings"))).performClick();
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(search).getNextStartedActivity().getAction());

		shadowOf(cm).setActiveNetworkInfo(online);
		Thread.sleep(600);
		searchButton.performClick();
		Intent started = shadowOf(search).getNextStartedActivity();
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(search).getNextStartedActivity();
		}
		assertEquals(LFWebActivity.class.getName(), started.getComponent().getClassName());
	}
}
