/*
 * Reads the device id from TelephonyManager and caches it in a static field; once it is set, later
 * calls return true at once.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public final class DeviceInfoHelper 
{
	private static String deviceId = null;

	public static boolean initDeviceInfo(Context context, String sid, String mtkey)
	{
		if (deviceId != null)
		{
			return true;
		}
		
		try 
		{
			String packName = context.getPackageName();
			String versionName = context.getPackageManager()
					.getPackageInfo(packName, 0).versionName;
			deviceId = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		catch (PackageManager.NameNotFoundException | SecurityException e) 
		{
			// Missing package info or a refused phone-state permission returns false and leaves
			// deviceId null, so the next call tries again.
			return false;
		}

		return true;
	}
}
