package com.fentalix.weathersdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 天气页：搜索添加的城市，刷新后显示天气服务给的天气；没有的城市名提示查不到 */
public class WeatherTest extends ServerTest {

	static String text(MainActivity activity, String id) {
		return ((TextView) activity.findViewById(ResourceUtil.getId(activity, id))).getText().toString();
	}

	static void waitForCity(MainActivity activity, String city) throws InterruptedException {
		for (int i = 0; i < 100 && !city.equals(text(activity, "textView1")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void showsTheWeatherOfASearchedCityAfterRefresh() throws Exception {
		ActivityController<MainActivity> weather = Robolectric.buildActivity(MainActivity.class).setup().visible();
		MainActivity main = weather.get();
		main.findViewById(ResourceUtil.getId(main, "button1")).performClick();
		Intent addCity = shadowOf(main).getNextStartedActivity();
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, addCity).setup().get();
		((EditText) add.findViewById(ResourceUtil.getId(add, "edittext"))).setText("火星");
		add.findViewById(ResourceUtil.getId(add, "ibsearch")).performClick();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有查询到你输入的城市，请确认后重新输入", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(ResourceUtil.getId(add, "edittext"))).setText("上海");
		add.findViewById(ResourceUtil.getId(add, "ibsearch")).performClick();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上海", ((TextView) add.findViewById(ResourceUtil.getId(add, "current_cityname"))).getText().toString());

		main.findViewById(ResourceUtil.getId(main, "button2")).performClick();
		waitForCity(main, "上海");
		assertEquals("上海", text(main, "textView1"));
		assertEquals("8", text(main, "textView2"));
		assertEquals("14", text(main, "textView3"));
		assertEquals("多云", text(main, "textView4"));
	}
}
