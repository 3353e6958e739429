/*
 * Global mutable settings; updateInterval is 240 minutes in milliseconds, that is 14,400,000.
 */
package com.fentalix.weather.config;

public final class WeatherConfig {
	public static boolean autoUpdateEnabled = false;
	public static int updateInterval = 240 * 60000;
	public static int updateCount;
}
