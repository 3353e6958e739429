/*
 * On the first global layout of its ColorChoiceView, copies the middle row of the colour bar
 * bitmap into the owner's colorPixels. If no colour was set, it also takes the leftmost pixel as
 * the current colour.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.view.ViewTreeObserver;

final class ColorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private boolean first;
	private ColorChoiceView owner;

	ColorLayoutListener(ColorChoiceView parent) {
		owner = parent;
		first = true;
	}

	@Override
	public final void onGlobalLayout() {
		if (first) {
			first = false;
			int bitmapWidth = owner.colorBitmap.getWidth();
			int bitmapHeight = owner.colorBitmap.getHeight();
			owner.colorPixels = new int[bitmapWidth];
			owner.colorBitmap.getPixels(owner.colorPixels, 0, bitmapWidth, 0, bitmapHeight / 2, bitmapWidth, 1);
			if (owner.color == -111) {
				owner.color = owner.colorPixels[0];
			}
		}
	}
}
