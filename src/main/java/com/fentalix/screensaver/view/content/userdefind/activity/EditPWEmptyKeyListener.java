/*
 * Key listener whose click does nothing; the activity argument is accepted but ignored, so key
 * taps stay inert.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.view.tools.KeyClickListener;

final class EditPWEmptyKeyListener implements KeyClickListener {

	EditPWEmptyKeyListener(EditPWColorAndText activity) {
	}

	@Override
	public final void onKeyClick(Key key) {

	}

}
