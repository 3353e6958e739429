package com.fentalix.weather.weatherIf;

/**
 * 天气图片名转成存储用的短key(即0,1,2,....)：assets/weather/下第几张图
 */
final class WeatherUtils {

	/**
	 * 取图片文件名里的数字作短key，如 ".../d01.gif" 得 "1"；没有图片或文件名不含数字时为 null
	 */
	static String toImageKey(String image) {
		if (image == null) {
			return null;
		}
		String name = image.substring(image.lastIndexOf('/') + 1);
		int dot = name.indexOf('.');
		if (dot >= 0) {
			name = name.substring(0, dot);
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			if (Character.isDigit(name.charAt(i))) {
				digits.append(name.charAt(i));
			}
		}
		if (digits.length() == 0) {
			return null;
		}
		return String.valueOf(Integer.parseInt(digits.toString()));
	}
}
