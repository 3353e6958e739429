/*
 * Handles download events for a group icon. The start and progress hooks do nothing. The result
 * call posts a ScreenGroupCallbackTask onto the owner's handler, carrying the outcome values, the
 * group and the caller's callback, so delivery runs on that handler's looper.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class GroupIconCallback extends AsyncTaskBase {
	private final ScreenGroup group;
	private final ResultCallbackBase callback;
	private ResourceManager owner;


	GroupIconCallback(ResourceManager resourceManager,
			ResultCallbackBase callback, ScreenGroup group) {
		owner=resourceManager;
		this.callback=callback;
		this.group=group;
	}

	@Override
	public final void onPreExecute() {
	}

	@Override
	public final void doInBackground(Object... values) {
	}

	@Override
	public final void onProgressUpdate(final Object... values) {
		owner.handler.post(new ScreenGroupCallbackTask(this,
				callback, group, values));
	}

}
