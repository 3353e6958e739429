package com.fentalix.screensaver.view.saver.module.weather;

import android.content.Context;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.module.ModuleLoader;

/**
 * 天气背景组件群：按当前天气加载 folder_name 目录下对应的布局（如 sunny.xml、rain.xml，没有天气时 null.xml），
 * 天气变化时重新加载
 */
public class WeatherBgGroup extends ModuleLoader {
	private String folder;

	public WeatherBgGroup(Context context) {
		super(context);
		setConcern(InformationCenter.Concern.WEATHER);
	}

	@Override
	public final void setFolderName(String folder) {
		this.folder = folder;
		choosePath();
	}

	private void choosePath() {
		setPath(folder + "/" + WeatherKind.of(WeatherKind.current()) + ".xml");
	}

	@Override
	public final void onValue() {
		choosePath();
		super.onValue();
	}
}
