/*
 * Receives the touch-down, touch-up, start and end callbacks that an AnimModule raises.
 */
package com.fentalix.view.tools.anim.modules;

public interface ModuleListener {
	public void onTouchDown(AnimModule module, int x, int y);

	public void onTouchUp(AnimModule module, int x, int y);

	public void onStart(AnimModule module);

	public void onEnd(AnimModule module);
}
