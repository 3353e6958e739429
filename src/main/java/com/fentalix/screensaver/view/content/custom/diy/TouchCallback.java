/*
 * Press, move and release hooks that receive a touch position; the handlers in this package
 * implement them for their tools.
 */
package com.fentalix.screensaver.view.content.custom.diy;

public interface TouchCallback {
	public abstract void onDown(int x, int y);
	public abstract void onMove(int x, int y);
	public abstract void onUp(int x, int y);
}
