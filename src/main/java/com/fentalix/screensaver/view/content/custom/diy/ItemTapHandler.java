/*
 * Reacts only to the release of a touch: when it lands on the album tool, tested against the
 * module's center and angle, it parses the module's attribute map into resource entries and opens
 * a photo tool view for the first one. The selection made there comes back through
 * ItemSelectCallbackImpl, which applies it to the same module.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.toolview.AlbumTool;
import com.fentalix.screensaver.view.content.custom.toolview.PhotoToolView;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.ArrayList;

final class ItemTapHandler implements TouchCallback {
	final ModuleToolController host;

	private final AlbumTool tool;
	private final AnimModule animator;
	
	ItemTapHandler(ModuleToolController host, AlbumTool tool, AnimModule animator) {
		this.host = host;
		this.tool = tool;
		this.animator = animator;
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
			ArrayList list = new SkinAttributeParser().parseAttributes(this.animator.newMap());
			// The parsed list must hold at least one entry; get(0) on an empty list throws
			// IndexOutOfBoundsException.
			new PhotoToolView((ResourceInfo)list.get(0), new ItemSelectCallbackImpl(this, this.animator), host.context).getView();
		}				
	}
}
