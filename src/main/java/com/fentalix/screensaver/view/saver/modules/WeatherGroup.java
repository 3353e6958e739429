/*
 * Layer group that chooses a weather-specific subfolder of its configured folder and loads it. The
 * constructor and each WEATHER update from InforCenter call loadFolder with the base folder.
 * loadFolder reads the current WeatherInfo, maps its description to a subfolder name and hands
 * that name to the base group. release unregisters the listener before the base release runs.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforWeather;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.weather.weatherIf.WeatherInfo;

import org.xmlpull.v1.XmlPullParser;

/**
 * 天气图层组<br>
 * 根据当前天气情况，加载对应子目录下的图层<br>
 */
public class WeatherGroup extends BaseModuleGroup implements InforListener {
	/**
	 * 构建过程加载资源、加载数值
	 * @param ctx 总动画
	 * @param parent 父图层
	 * @param parser 精灵的数据解析器
	 */
	public WeatherGroup(AnimContext ctx, AnimParent parent,
			XmlPullParser parser) {
		super(ctx, parent, parser);
		InforCenter.getInstance(null).register(Concern.WEATHER, this, this);
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void onUpdate(InforBase infor) {
		// The update argument is ignored, because loadFolder reads the latest value itself.
		loadFolder(getFolder(), 0);
	}

	/**
	 * 根据天气的情况，更换相应的天气图层资源
	 */
	@Override
	public final void loadFolder(String folder, int loadCount) {
		// This fallback is used when there is no weather data, no high temperature, an empty
		// description, or no matching keyword.
		String str = folder + "/null";
		InforWeather source = (InforWeather) InforCenter.getInstance(null).getInfor(Concern.WEATHER);
		WeatherInfo w = (WeatherInfo) source.getValue();
		
		if (w != null && w.getTempHigh() != null) {
			String weather = w.getWeather();
			if (weather != null && !"".equals(weather)) {
				// The first match wins, so the order sets priority: a description containing both
				// 雷 and 雨 loads thunderstorm, not rain.
				if (weather.contains("雾") || weather.contains("霾")) {
					str = folder + "/fog";
				} else if (weather.contains("雷")) {
					str = folder + "/thunderstorm";
				} else if (weather.contains("雪")) {
					str = folder + "/snow";
				} else if (weather.contains("雨")) {
					str = folder + "/rain";
				} else if (weather.contains("云")) {
					str = folder + "/cloud";
				} else if (weather.contains("晴")) {
					str = folder + "/sunny";
				} else if (weather.contains("阴")) {
					str = folder + "/overcast";
				}
			}
		}

		super.loadFolder(str, loadCount);
	}

	@Override
	public final void release() {
		InforCenter.getInstance(null).unregister(Concern.WEATHER, this);
		super.release();
	}
}
