package com.fentalix.view.tools.anim;

/**
 * 设计尺寸(480x800)与屏幕像素之间的换算，挂件、触摸区域和编辑工具都按它缩放
 */
public interface AnimParent {
	public int scaleX(int x);

	public int scaleY(int y);

	public int unscaleX(int x);

	public int unscaleY(int y);

	public int scaleWidth(int width);

	public int scaleHeight(int height);

	public int toScreenX(int x);

	public int toScreenY(int y);

	public int convertX(int x);

	public int convertY(int y);

	/**
	 * 水平偏移，挂件按自己的层级(level)乘以它平移
	 */
	public float getLevelOffset();
}
