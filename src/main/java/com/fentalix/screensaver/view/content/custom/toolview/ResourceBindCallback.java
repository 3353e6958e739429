/*
 * Asked to load a thumbnail for an assembly; position is the cell's slot index.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

public interface ResourceBindCallback {
	public void onBindItem(ScreenAssembly assembly, int position);
}
