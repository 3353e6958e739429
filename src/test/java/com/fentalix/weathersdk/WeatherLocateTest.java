package com.fentalix.weathersdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.aliyun.map.location.AliLocationManager;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 天气页：立即定位，显示定位到的城市的天气 */
public class WeatherLocateTest extends ServerTest {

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
	public void showsTheWeatherOfTheLocatedCity() throws Exception {
		AliLocationManager.setCityInfo("成都");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		main.findViewById(ResourceUtil.getId(main, "button3")).performClick();
		waitForCity(main, "成都");
		assertEquals("成都", text(main, "textView1"));
		assertEquals("阴", text(main, "textView4"));
	}
}
