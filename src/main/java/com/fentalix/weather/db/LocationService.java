/*
 * Wraps an AliLocationManager set up for address lookup, GPS and an 18,000 ms timeout. Each
 * request asks for the current location, delivered to an AliLocationReceiver that holds this
 * service. refreshLocation always requests, while requestLocationIfMissing requests only when no
 * city code is saved. The receiver reports through callback, so setCallback should come first.
 */
package com.fentalix.weather.db;

import android.content.Context;

import com.aliyun.map.location.AliLocationManager;

public final class LocationService {
	LocationChangeNotifier callback;
	Context context;
	AliLocationManager locationManager = null;
	private AliLocationReceiver receiver = new AliLocationReceiver(this);

	public LocationService(Context context) {
		this.context = context;
		locationManager = new AliLocationManager(context.getApplicationContext());
		locationManager.setNeedAddress(true);//是否需要geocode
		locationManager.register(context.getPackageName());//注册
		locationManager.setOpenGPS(true);//是否打开GPS
		locationManager.setGPSWorkFreq(3000);//设置GPS工作频率
		locationManager.setTimeOut(1000 * 18);//设置超时时间，毫秒
		locationManager.setCoorType("standard");//设置坐标种类
	}

	private void requestLocation() {
		try {
			this.locationManager.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.locationManager.getCurrentLocation(this.receiver);
	}

	public final void refreshLocation(Context context) {
		requestLocation();
	}

	public final void setCallback(LocationChangeNotifier callback) {
		this.callback = callback;
	}

	public final void requestLocationIfMissing(Context context) {
		CityInfo cityInfo = new LocationPrefs(context).loadLocation();
		String cityCode = cityInfo.getCityCode();
		if (cityCode == null || cityCode.equals(""))
			requestLocation();
	}
}
