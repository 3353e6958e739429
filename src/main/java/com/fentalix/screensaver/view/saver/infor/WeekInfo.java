/*
 * Weekday holder whose value is a Calendar, replaced together with the date.
 */
package com.fentalix.screensaver.view.saver.infor;

public final class WeekInfo extends InfoValue
{
}
