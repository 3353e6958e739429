/*
 * Handles the end of the install animation by cancelling the dialog and then opening, through
 * EntryManager, the entry shown in the top item view. The position of that entry is worked out
 * from the owner's currentIndex and child count.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.animation.Animation;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

final class UnlockAnimationEndListener implements Animation.AnimationListener {
	
	private UnlockAdDialog owner;

	UnlockAnimationEndListener(UnlockAdDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Cancelling first finishes the Activity via UnlockDialogCancelListener, and the entry is
		// opened afterwards with the same context.
		owner.dialog.cancel();

		// the entry on top is the one before currentIndex
		int position;
		// One item view means a single entry at 0. Otherwise the top view holds the entry before
		// currentIndex, and currentIndex 0 means it has wrapped: with 3 entries the top entry is
		// then 2.
		if (owner.contentLayout.getChildCount() == 1) {
			position = 0;
		} else if (owner.currentIndex == 0) {
			position = owner.entries.size() - 1;
		} else {
			position = owner.currentIndex - 1;
		}

		EntryManager.getInstance(owner.context).openEntry(owner.context,
				(Entry) owner.entries.get(position));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
