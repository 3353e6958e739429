/*
 * Forwards start-time saving and share-message building to an UnlockStatsStore bound to the given
 * preferences file name.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import java.util.List;

public final class UnlockStatsFacade {
	private UnlockStatsStore stats;
	public UnlockStatsFacade(Context context,String fileName) {
		stats = new UnlockStatsStore(context,fileName);
    }
	public final void saveStartTime(String classId) {
		stats.saveStartTime(classId);
	}
	public final List getMessages(String classId) {
		return stats.getMessages(classId);
	}
}
