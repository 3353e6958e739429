/*
 * Battery holder: the status is the raw status extra and the value is the charge percentage.
 */
package com.fentalix.screensaver.view.saver.infor;

public final class BatteryInfo extends InfoValue
{
}
