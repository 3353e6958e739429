/*
 * Reduces the stored alarm text to "hour:minute", built from its first two runs of digits; a null
 * or empty value gives an empty string.
 */
package com.fentalix.screensaver.view.saver.infor;

import java.util.Set;
import java.util.TreeSet;

public final class AlarmInfo extends InfoValue
{
	public final String formatAlarm(int array)
	{
		if (getValue() != null && !((String) getValue()).equals(""))
		{
			String time = (String) getValue();
			String[] timeStr = new String[3];
			// Every non-digit becomes a space before splitting on whitespace. For example, "Tue
			// 7:05 AM" splits into ["", "7", "05"], the leading empty piece is skipped below, and
			// the result is "7:05".
			String[] parts = time.trim().replaceAll("[^\\d]", " ").split("\\s+");
			int i = 0;
			Set<Integer> set = new TreeSet<Integer>();
			for (String timeStr2 : parts)
			{
				if (!timeStr2.trim().equals(""))
				{
					set.add(Integer.parseInt(timeStr2.trim()));
					timeStr[i] = timeStr2.trim().toString();
					i++;
				}
			}
			return timeStr[0] + ":" + timeStr[1];
		}
		return "";
	}
	
	
	/** 同 formatAlarm */
	public final String getText(int array)
	{
		return formatAlarm(array);
	}
}
