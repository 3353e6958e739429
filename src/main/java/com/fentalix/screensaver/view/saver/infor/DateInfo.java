/*
 * Date holder whose value is a Calendar, replaced on each date-change broadcast.
 */
package com.fentalix.screensaver.view.saver.infor;

public final class DateInfo extends InfoValue
{
}
