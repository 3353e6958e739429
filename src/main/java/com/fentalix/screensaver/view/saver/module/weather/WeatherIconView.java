package com.fentalix.screensaver.view.saver.module.weather;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.module.BaseModule2;

import java.util.HashMap;

/**
 * 天气图标模块：按当前天气显示资源目录中的图标（fog_day.png、sunny_day.png …，没有天气时 null.png）
 */
public class WeatherIconView extends BaseModule2 {
	private static final HashMap ICONS = new HashMap();

	static {
		ICONS.put("fog", "fog_day");
		ICONS.put("thunderstorm", "thunderstorm");
		ICONS.put("snow", "snow_day");
		ICONS.put("rain", "rain_day");
		ICONS.put("cloud", "cloudy_day");
		ICONS.put("sunny", "sunny_day");
		ICONS.put("overcast", "overcast_day");
		ICONS.put("null", "null");
	}

	private ImageView icon;

	public WeatherIconView(Context context) {
		super(context);
		setConcern(InformationCenter.Concern.WEATHER);
		icon = new ImageView(context);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(icon, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	private void relayout() {
		String name = (String) ICONS.get(WeatherKind.of(WeatherKind.current()));
		icon.setImageDrawable(loadDefaultDrawable(getDataKey() + "/" + name + ".png"));
	}

	@Override
	public final void cacheState() {
		super.cacheState();
		relayout();
	}

	@Override
	public final void onValue() {
		relayout();
	}

	@Override
	public final void applyAlpha() {
		super.applyAlpha();
		icon.setAlpha(getModuleAlpha());
	}

	@Override
	public final void clearContent() {
		icon.setImageDrawable(null);
	}
}
