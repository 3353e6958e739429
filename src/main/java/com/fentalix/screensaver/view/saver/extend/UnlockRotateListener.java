/*
 * Completes a rotation after the top item view has slid out. It marks the now-visible entry as
 * shown, advances the owner's currentIndex with wrap-around, and builds the view for the following
 * entry underneath. One view is added and one removed, so the stack keeps two children.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;

final class UnlockRotateListener implements Animation.AnimationListener {

	private UnlockAdDialog owner;
	
	

	UnlockRotateListener(UnlockAdDialog unlockAdDialog) {
		owner = unlockAdDialog;
	}



	@Override
	public void onAnimationEnd(Animation animation) {
		
		// The uncovered bottom view holds entries[currentIndex]. With 3 entries, the first
		// rotation marks entry 1 and moves currentIndex to 2, and the second marks entry 2 and
		// wraps currentIndex to 0.
		owner.showEntry((Entry) owner.entries.get(owner.currentIndex));
		owner.currentIndex++;
		if (owner.currentIndex >= owner.entries.size()) {
			owner.currentIndex = 0;
		}

		// put the next entry underneath and drop the one that slid away
		EntranceItemView eiv = new EntranceItemView(owner.context, (Entry)owner.entries.get(owner.currentIndex), "mobi_h_entrance_item_unlock");
		View view = eiv.takeView();
		view.setClickable(false);
		// The new view is inserted at index 0 so it lies underneath. The last child, the one that
		// slid away, is then removed.
		owner.contentLayout.addView(view, 0, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		owner.contentLayout.removeViewAt(owner.contentLayout.getChildCount() - 1);
		
	}



	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}



	@Override
	public void onAnimationStart(Animation animation) {
		
		
	}

}
