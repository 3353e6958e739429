/*
 * Holds one weather record as strings: place, temperatures, description, image keys, wind fields
 * and three time values, with the validate and current times kept as epoch-millisecond text. Plain
 * getters and setters carry the values between the fetcher, the preferences store and the screen;
 * getWeatherType alone computes something, reducing a long description to a single category.
 */
package com.fentalix.weather.weatherIf;

public final class WeatherInfo {

	private String city;
	private String cityCode;
	private String tempHigh;
	private String tempLow;
	private String weather;
	private String dayWeatherImage;
	private String nightWeatherImage;
	private String publishTime;
	/**
	 * Expiry as epoch milliseconds in text form; WeatherController parses it with Long.parseLong.
	 */
	private String validateTime;
	private String currentTime;
	private String sd;
	private String wd;
	private String ws;
	private String tempNow;

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getCityCode() {
		return cityCode;
	}

	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public final String getTempHigh() {
		return tempHigh;
	}

	public final void setTempHigh(String tempHigh) {
		this.tempHigh = tempHigh;
	}

	public final String getTempLow() {
		return tempLow;
	}

	public final void setTempLow(String tempLow) {
		this.tempLow = tempLow;
	}
	
	public final String getTempNow(){
		return tempNow;
	}
	
	public final void setTempNow(String now){
		this.tempNow = now;
	}

	public final String getWeather() {
		return weather;
	}

	public final void setWeather(String weather) {
		this.weather = weather;
	}

	/**
	 * Descriptions of five characters or fewer are returned unchanged. Longer ones are matched
	 * against keywords in a fixed order, and the first hit wins: haze, sand or dust, snow, fog,
	 * hail, rain, overcast, cloudy, with sunny as the fallback. E.g. a long text containing both 雨
	 * and 雪 yields 雪, because snow is tested before rain. weather must be non-null here.
	 */
	public final String getWeatherType() {
		if (weather.length() <= 5) {
			return weather;
		} else if (weather.indexOf("霾") != -1) {
			return "霾";
		} else if (weather.indexOf("强沙尘暴") != -1 || weather.indexOf("扬沙") != -1 || weather.indexOf("浮尘") != -1
				|| weather.indexOf("沙尘暴") != -1)
			return "沙尘";
		else if (weather.indexOf("雪") != -1)
			return "雪";
		else if (weather.indexOf("雾") != -1) {
			return "雾";
		} else if (weather.indexOf("冰雹") != -1) {
			return "冰雹";
		} else if (weather.indexOf("雨") != -1) {
			return "雨";
		} else if (weather.indexOf("阴") != -1) {
			return "阴";
		} else if (weather.indexOf("多云") != -1) {
			return "多云";
		} else
			return "晴";
	}

	public final void setDayWeatherImage(String dayPicUrl) {
		this.dayWeatherImage = dayPicUrl;
	}

	public final String getDayWeatherImage() {
		return dayWeatherImage;
	}

	public final void setNightWeatherImage(String nightWeatherImage) {
		this.nightWeatherImage = nightWeatherImage;
	}

	public final String getNightWeatherImage() {
		return nightWeatherImage;
	}

	public final void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public final String getPublishTime() {
		return publishTime;
	}

	public final void setValidateTime(String validateTime) {
		this.validateTime = validateTime;
	}

	public final String getValidateTime() {
		return validateTime;
	}

	public final void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public final String getCurrentTime() {
		return currentTime;

	}
	
	public final void setSd(String sd) {
		this.sd = sd;
	}

	public final String getSd() {
		return sd;

	}
	
	public final void setWd(String wd) {
		this.wd = wd;
	}

	public final String getWd() {
		return wd;

	}
	
	public final void setWs(String ws) {
		this.ws = ws;
	}

	public final String getWs() {
		return ws;

	}

}
