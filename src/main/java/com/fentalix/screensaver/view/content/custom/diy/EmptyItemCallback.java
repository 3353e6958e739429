/*
 * Selection callback that ignores both its owner and every selected item, so choosing through it
 * changes nothing.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;

final class EmptyItemCallback implements SelectionCallback {

	EmptyItemCallback(MusicToolTouchListener owner) {
	}

	@Override
	public void onSelected(ResourceInfo item) {
	}

}
