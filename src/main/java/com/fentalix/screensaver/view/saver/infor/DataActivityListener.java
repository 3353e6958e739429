/*
 * Telephony callback that stores each data-activity code as the Wi-Fi/GPRS value and then notifies
 * that concern's listeners with a VALUE flag.
 */
package com.fentalix.screensaver.view.saver.infor;

import android.telephony.PhoneStateListener;

final class DataActivityListener extends PhoneStateListener
{
	private InformationCenter center;
	
	
	DataActivityListener(InformationCenter center)
	{
		super();
		this.center = center;
	}
	
	
	@Override
	public final void onDataActivity(int rbm)
	{
		InformationCenter.wifiGprsInfo.setValue(Integer.valueOf(rbm));
		center.notifyListeners(InformationCenter.Flag.VALUE, InformationCenter.Concern.WIFIGPRS);
	}
}
