/*
 * Text-and-image module that shows the current weather from InforCenter's WEATHER information. The
 * format read through reloadFolder is a template whose keywords are replaced by weather fields,
 * and an empty format gives a default low~high range. The constructor and each update take one
 * path: missing data clears the text; otherwise updateText fills the template and updateIcon picks
 * a bitmap from the module folder by keyword.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforWeather;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextImageModule;
import com.fentalix.weather.weatherIf.WeatherInfo;

import org.xmlpull.v1.XmlPullParser;

/**
 * 天气显示的模块<br>
 * 使用TextImageModule的模块<br>
 * 需要加参数：<br>
 * weather 	天气情况<br>
 * high 	最高温度<br>
 * low		最低温度<br>
 * city	城市名字<br>
 */
public class WeatherModule extends TextImageModule implements InforListener {
	/**
	 * weather 	天气情况<br>
	 * high 	最高温度<br>
	 * low		最低温度<br>
	 * city	城市名字<br>	
	 */
	private String cachedFormat;

	/**
	 * 构建过程加载资源、加载数值
	 * @param ctx 总动画
	 * @param parent 父图层
	 * @param parser 精灵的数据解析器
	 */
	public WeatherModule(AnimContext ctx, AnimParent parent,
			XmlPullParser parser) {
		super(ctx, parent, parser);
		InforCenter.getInstance(null).register(Concern.WEATHER, this, this);
		// The template is cached once here, but updateIcon calls reloadFolder again on each call.
		cachedFormat = reloadFolder();

		WeatherInfo info = (WeatherInfo) ((InforWeather) InforCenter.getInstance(null)
				.getInfor(Concern.WEATHER)).getValue();

		// A missing high temperature counts as no data: the text is cleared and the current bitmap
		// is left as it is.
		if (info == null || info.getTempHigh() == null) {
			setText("");
		} else {
			updateText(info);
			updateIcon(info);
		}

	}

	/**
	 * 根据天气信息和配置字符串，设置显示的文字
	 */
	private void updateText(WeatherInfo info) {
		String high = info.getTempHigh();
		String low = info.getTempLow();
		// Both unit spellings are removed so the default text's own °C is not doubled; for
		// example, "25℃" becomes "25". getTempLow must be non-null whenever getTempHigh is.
		high = high.replace("℃", "");
		low = low.replace("℃", "");
		high = high.replace("°C", "");
		low = low.replace("°C", "");

		if ("".equals(cachedFormat)) {
			// With low 18 and high 25, this shows "image 18~25°C".
			setText("image " + low + "~" + high + "°C");
		} else {
			String format = cachedFormat;
			format = format.replace("high", high);
			format = format.replace("low", low);
			format = format.replace("city", info.getCity());
			// weather_short must be replaced before weather; otherwise the weather step would
			// rewrite its prefix and leave "_short" behind.
			format = format.replace("weather_short", info.getWeatherType());
			format = format.replace("weather", info.getWeather());
			format = format.replace("now", info.getTempNow());

			setText(format);
		}
	}

	/**
	 * 当配置显示image，也就是string里面有天气图片。<br>
	 * 那么会用这个函数，获得天气对应的图片
	 */
	private void updateIcon(WeatherInfo info) {
		// The icon changes only when the current template contains the word image.
		if (reloadFolder().contains("image")) {
			String weather = info.getWeather();
			if (weather == null || "".equals(weather)) {
				return;
			}

			// The keyword order matches the weather group, so the first match wins; a description
			// that matches no keyword loads null.png.
			if (weather.contains("雾")
					|| weather.contains("霾")) {
				setBitmap(getHost().loadBitmap(
						getFolder() + "/fog_day.png"));
			} else if (weather.contains("雷")) {
				setBitmap(getHost().loadBitmap(
						getFolder() + "/thunderstorm.png"));
			} else if (weather.contains("雪")) {
				setBitmap(getHost().loadBitmap(
						getFolder() + "/snow_day.png"));
			} else if (weather.contains("雨")) {
				setBitmap(getHost().loadBitmap(
						getFolder() + "/rain_day.png"));
			} else if (weather.contains("云")) {
				setBitmap(getHost().loadBitmap(
						getFolder() + "/cloudy_day.png"));
			} else if (weather.contains("晴")) {
				setBitmap(getHost().loadBitmap(
						getFolder() + "/sunny_day.png"));
			} else if (weather.contains("阴")) {
				setBitmap(getHost().loadBitmap(
						getFolder() + "/overcast_day.png"));
			} else {
				setBitmap(getHost().loadBitmap(getFolder() + "/null.png"));
			}
		}
	}

	/**
	 * 天气更新后，根据天气相应更新
	 */
	@Override
	public final void onUpdate(InforBase infor) {
		// The argument is ignored, and the latest weather value is fetched again.
		InforWeather source = (InforWeather) InforCenter.getInstance(null).getInfor(Concern.WEATHER);
		WeatherInfo info = (WeatherInfo) source.getValue();

		if (info == null || info.getTempHigh() == null) {
			setText("");
		} else {
			updateText(info);
			updateIcon(info);
		}
	}

	/**
	 * 解除需要管理的事件
	 */
	@Override
	public final void release() {
		InforCenter.getInstance(null).unregister(Concern.WEATHER, this);
		super.release();
	}
}
