/*
 * Connectivity holder: the status is a code from 0 to 3, and the value is an RSSI or a
 * data-activity code.
 */
package com.fentalix.screensaver.view.saver.infor;

public final class WifiGprsInfo extends InfoValue
{
}
