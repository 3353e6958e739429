package com.fentalix.screensaver.view.saver.module;

/**
 * 模块状态类，用于描述模块的状态
 * 
 * 
 */

public final class ModuleState {
	/** 模块的X坐标 */
	public int x = 0;

	/** 模块的Y坐标 */
	public int y = 0;

	/** 模块的宽度 */
	public int width = 0;

	/** 模块的高度 */
	public int height = 0;

	/** 模块的透明度 */
	public int alpha = 255;

	/** 模块的显示模式 */
	public int mode = 0;

	/** 模块的旋转度数 */
	public int rotation = 0;
}
