/*
 * Time holder whose value is a Calendar, replaced on each time tick.
 */
package com.fentalix.screensaver.view.saver.infor;

public final class TimeInfo extends InfoValue
{
}
