/*
 * Turns the next-alarm setting into a 24-hour-style time string, stores it on the owner and
 * notifies the owner's listeners.
 */
package com.fentalix.controler.tools.infor;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import java.text.DateFormatSymbols;

final class AlarmObserver extends ContentObserver {

	private AlarmInfo owner;

	public AlarmObserver(AlarmInfo owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange) {
		String timeString = "";
		String alarmTimeStr = Settings.System.getString(owner.getContext().getContentResolver(),
				Settings.System.NEXT_ALARM_FORMATTED);
		// Splits the text on spaces. With two parts, the second part is kept as is. Otherwise the
		// third part is matched against the locale's AM/PM strings: "Mon 7:30 PM" gives "19:30",
		// "Mon 12:05 PM" gives "12:05", and an AM match keeps "7:30". No match leaves an empty
		// string.
		if ((alarmTimeStr == null) || ("".equals(alarmTimeStr))) {
			timeString = "";
		} else {
			String[] arr = alarmTimeStr.split(" ");
			if (arr.length == 2) {
				timeString = arr[1];
			} else {
				DateFormatSymbols dfs = new DateFormatSymbols();
				String[] ampms = dfs.getAmPmStrings();
				if (ampms != null) {
					String ap = arr[2];
					int count = ampms.length;
					for (int i = 0; i < count; i++) {
						if (ampms[i].equals(ap)) {
							if (i == 0) {
								timeString = arr[1];
							} else {
								String[] s = arr[1].split(":");
								int first = Integer.parseInt(s[0]) % 12 + 12;
								timeString = String.valueOf(first) + ":" + s[1];
							}
						}
					}
				} else {
					timeString = arr[1];
				}
			}
		}
		owner.setValue(timeString);
		owner.notifyListeners();
		super.onChange(selfChange);
	}

}
