package com.fentalix.weathersdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.aliyun.map.location.AliLocationManager;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 天气页：立即定位，显示定位到的城市的天气 */
public class WeatherLocateTest extends ServerTest {

	@Test
	public void showsTheWeatherOfTheLocatedCity() throws Exception {
		AliLocationManager.setCityInfo("成都");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		main.findViewById(ResourceUtil.getId(main, "button3")).performClick();
		WeatherTest.waitForCity(main, "成都");
		assertEquals("成都", WeatherTest.text(main, "textView1"));
		assertEquals("阴", WeatherTest.text(main, "textView4"));
	}
}
