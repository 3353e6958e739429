/*
 * Passes the selected resource's author and cover to whichever module the controller has selected
 * at the moment the selection happens.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;

final class ModuleApplyCallback implements SelectionCallback {
	private ModuleToolController owner;

	ModuleApplyCallback(ModuleToolController owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(ResourceInfo info) {
		owner.module.onPair(info.getAuthor(), info.getCover());
	}
	
}
