/*
 * Weather holder whose value is whatever WeatherManager.getWeatherInfo returns.
 */
package com.fentalix.screensaver.view.saver.infor;

public final class WeatherInfo extends InfoValue
{
}
