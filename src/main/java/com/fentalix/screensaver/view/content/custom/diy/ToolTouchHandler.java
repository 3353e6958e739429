/*
 * Deletes the module when a touch is released over the delete tool: the host removes its view and
 * then reports the module to its listener.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.toolview.DeleteImageManager;
import com.fentalix.view.tools.anim.modules.AnimModule;

final class ToolTouchHandler implements TouchCallback {
	private final DeleteImageManager tool;
	private ModuleToolController host;
	
	ToolTouchHandler(ModuleToolController host, DeleteImageManager tool) {
		this.host = host;
		this.tool = tool;
	}
	
	@Override
	public final void onDown(int x, int y){		
	}
	
	@Override
	public final void onMove(int x, int y){
		
	}
	
	@Override
	public final void onUp(int x, int y){
		
		if (this.tool.hitTest(x, y, host.module.getBounds().centerX(), host.module.getBounds().centerY(), host.module.getDefaultAngle())) {
			// Kept in a local before removeView, so the listener gets the module that was tapped
			// whatever removeView does to host.module.
			AnimModule module = host.module;
			host.removeView();
			host.listener.onModuleDeleted(module);
		}
	}
}
