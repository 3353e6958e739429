/*
 * Compares by char code up to the shorter length, so a prefix equals the longer string. Example:
 * "abc" vs "abd" gives 'c'-'d' = -1, while "ab" vs "abc" gives 0.
 */
package com.fentalix.screensaver.controler.tools;

import java.util.Comparator;

final class StringOrderComparator implements Comparator {

	public int compare(Object arg0, Object arg1) {
		String str1 = (String) arg0;
		String str2 = (String) arg1;

		char[] s1 = str1.toCharArray();
		char[] s2 = str2.toCharArray();
		int result = 0;

		for (int i = 0; i < (s1.length <= s2.length ? s1.length : s2.length); i++) {
			if (s1[i] != s2[i]) {
				result = s1[i] - s2[i];
				break;
			}
		}

		return result;
	}

}
