/*
 * Result callback that ignores both its result and the activity passed in, so calling it has no
 * effect.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.controler.tools.extend.ResultCallback;

final class EditSpeechEmptyListener implements ResultCallback {

	EditSpeechEmptyListener(EditSpeechColorAndText activity) {
	}

	@Override
	public final void onResult(Object result) {

	}

}
