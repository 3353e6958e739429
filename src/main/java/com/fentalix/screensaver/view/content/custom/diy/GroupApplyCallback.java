/*
 * Applies a selected resource to every child module stored under one key in the controller's
 * modulesByKey and redraws the canvas after each one.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.ArrayList;

final class GroupApplyCallback implements SelectionCallback {
	private ModuleToolController owner;
	private final String key;

	GroupApplyCallback(ModuleToolController owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void onSelected(ResourceInfo info) {
		// The list is looked up when the selection happens. buildResourceTools gives this callback
		// only keys it has already registered in modulesByKey.
		for (AnimModule module : (ArrayList<AnimModule>) owner.modulesByKey.get(key)) {
			module.onPair(info.getAuthor(), info.getCover());
			owner.canvas.invalidate();
		}
	}
}
