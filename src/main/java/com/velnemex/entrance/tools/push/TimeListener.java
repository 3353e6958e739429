/*
 * Callbacks fired by the minute counter every ten minutes and every twelve hours.
 */
package com.velnemex.entrance.tools.push;

public interface TimeListener {
	abstract void onTenMinutes();

	abstract void onTwelveHours();
}
