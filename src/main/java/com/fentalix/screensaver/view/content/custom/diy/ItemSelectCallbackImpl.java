/*
 * Applies a chosen resource to an animation module by passing its author and cover values to
 * onPair, then redraws the canvas of the controller reached through the tap handler.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.view.tools.anim.modules.AnimModule;

final class ItemSelectCallbackImpl
	implements SelectionCallback
{
	private final AnimModule animator;
	private ItemTapHandler outer;
	
	ItemSelectCallbackImpl(ItemTapHandler outer, AnimModule animator) {
		this.outer = outer;
		this.animator = animator;
	}
	
	@Override
	public final void onSelected(ResourceInfo info){
		this.animator.onPair(info.getAuthor(), info.getCover());
		outer.host.canvas.invalidate();
	}
}
