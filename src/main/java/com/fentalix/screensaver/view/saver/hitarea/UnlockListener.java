/*
 * Declares two callbacks, one given a string and one given an Intent.
 */
package com.fentalix.screensaver.view.saver.hitarea;

import android.content.Intent;

public interface UnlockListener {
	public void inputJudge(String instruct);
	public void onPostUnlock(Intent intent);
}
