// Stand-in for the Aliyun location SDK's position (com.aliyun.map.location.AliLocation): only the city name.
package com.aliyun.map.location;

public class AliLocation {
	private String cityInfo;

	AliLocation(String cityInfo) {
		this.cityInfo = cityInfo;
	}

	public String getCityInfo() {
		return cityInfo;
	}
}
