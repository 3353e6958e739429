/*
 * On a release over the attributes tool, builds the module's resource tools while no panel exists,
 * and either adds the first tool's own view to the canvas or shows a tool panel. It then flips the
 * panel's visibility on each such tap.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.view.View;

import com.fentalix.screensaver.view.content.custom.toolview.AttributesTool;
import com.fentalix.screensaver.view.content.custom.toolview.ToolView;

final class ToggleViewTouchHandler implements TouchCallback {
	private final AttributesTool tool;
	private ModuleToolController host;
	
	ToggleViewTouchHandler(ModuleToolController host, AttributesTool tool) {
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
			if (host.panel == null) {
				host.toolList = host.buildResourceTools();

				// The tool list must not be empty; get(0) on an empty list throws.
				if (((ToolView)host.toolList.get(0)).hasView()) {
					ToolView first = (ToolView)host.toolList.get(0);
					// 九宫格、数字键盘在单独的编辑界面里编辑
					View view = first.opensEditor() ? first.getEditView() : first.getView();
					if (view != null)
						host.canvas.addView(view);
				}
				else {
					host.showToolPanel(host.toolList);
				}
			}

			if (host.panel != null) {
				if (host.panelShown) {
					// 8 and 0 are View.GONE and View.VISIBLE; panelShown records which one was set
					// last.
					host.panel.setVisibility(8);
					host.panelShown = false;
				}
				else {
					host.panel.setVisibility(0);
					host.panelShown = true;
				}
			}
		}
	}
}
