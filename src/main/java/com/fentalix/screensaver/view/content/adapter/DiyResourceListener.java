/*
 * Notified when the user taps a DIY resource's delete button in edit mode.
 */
package com.fentalix.screensaver.view.content.adapter;

import com.fentalix.screensaver.controler.content.CommonResource;

public interface DiyResourceListener {

	void onResourceDeleted(CommonResource resource);
}
