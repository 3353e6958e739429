// Stand-in for the Aliyun location SDK (com.aliyun.map.location.AliLocationManager): no GPS or network fix; it reports the city that a test set with setCityInfo, or no position (null) when none is set.
package com.aliyun.map.location;

import android.content.Context;

public class AliLocationManager {
	private static String cityInfo;

	public AliLocationManager(Context context) {
	}

	/**
	 * 测试用：设置定位到的城市，null 为定位失败
	 */
	public static void setCityInfo(String city) {
		cityInfo = city;
	}

	public void setNeedAddress(boolean needAddress) {
	}

	public void register(String packageName) {
	}

	public void setOpenGPS(boolean openGps) {
	}

	public void setGPSWorkFreq(int freq) {
	}

	public void setTimeOut(int timeout) {
	}

	public void setCoorType(String coorType) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void getCurrentLocation(IAliLocationListener listener) {
		listener.onReceive(cityInfo != null ? new AliLocation(cityInfo) : null);
	}
}
