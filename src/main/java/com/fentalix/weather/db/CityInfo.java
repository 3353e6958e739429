/*
 * Plain holder for one saved location: a city name, a city code and two time strings.
 * LocationPrefs stores and reads it as strings, and CityLocator sets the current time as decimal
 * epoch milliseconds.
 */
package com.fentalix.weather.db;

public final class CityInfo {
	private String city;
	private String cityCode;
	private String validateTime;
	private String currentTime;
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
	public final String getValidateTime() {
		return validateTime;
    }
	public final void setValidateTime(String validateTime) {
		this.validateTime = validateTime;
    }
	public final String getCurrentTime() {
		return currentTime;
    }
	public final void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
    }
}
