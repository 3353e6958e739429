/*
 * Mutable position, size, alpha, frame progress and angle of one module.
 */
package com.fentalix.view.tools.anim.modules;

public final class ModuleState {

	public int posX = 0;
	public int posY = 0;
	public int width = 0;
	public int height = 0;
	public int alpha = 0xFF;
	public int progress = 0;
	public int angle = 0;
}
