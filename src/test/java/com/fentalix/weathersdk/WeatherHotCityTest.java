package com.fentalix.weathersdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 天气页的城市页：直辖市和省会都在热门城市里，选哪个，天气页每次都显示天气服务给它的天气 */
public class WeatherHotCityTest extends ServerTest {

	/** The grid's cell at position, laid out as on a tall screen. */
	static View cell(GridView grid, int position) {
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 8000);
		return grid.getChildAt(position);
	}

	/** Taps the city's cell and waits until the weather page shows the weather the service gave for it. */
	static String choose(MainActivity main, GridView grid, int position) throws InterruptedException {
		View cell = cell(grid, position);
		String city = ((TextView) cell.findViewById(ResourceUtil.getId(grid.getContext(), "griditem_city_name"))).getText().toString();
		grid.performItemClick(cell, position, position);
		WeatherTest.waitForCity(main, city);
		assertEquals(city, WeatherTest.text(main, "textView1"));
		return city;
	}

	@Test
	public void everyHotCityShowsItsWeatherEachTimeItIsChosen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		main.findViewById(ResourceUtil.getId(main, "button1")).performClick();
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) add.findViewById(ResourceUtil.getId(add, "gv_default_city"));
		assertEquals(31, grid.getAdapter().getCount());
		int guangzhou = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("广州".equals(choose(main, grid, i))) {
				guangzhou = i;
			}
		}
		// 广州 again, after the other cities
		choose(main, grid, guangzhou);
		assertEquals("15", WeatherTest.text(main, "textView2"));
		assertEquals("25", WeatherTest.text(main, "textView3"));
		assertEquals("晴", WeatherTest.text(main, "textView4"));
	}
}
