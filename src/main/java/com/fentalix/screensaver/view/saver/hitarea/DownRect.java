/*
 * Keeps a hit-test rectangle whose corners are scaled from design coordinates when it is built and
 * then kept as a fixed base. updateBounds moves the live corners to an offset plus a stretched
 * copy of that base. contains tests points against the live corners, and serialize writes them
 * back as unscaled values relative to the last offset.
 */
package com.fentalix.screensaver.view.saver.hitarea;

import com.fentalix.screensaver.view.saver.unlockui.ScreenMetrics;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class DownRect {
	/**
	 * downX and downY hold the last offset passed to updateBounds so that serialize can subtract
	 * it.
	 */
	private int left, top, right, bottom, baseLeft, baseTop, baseRight,
			baseBottom, downX = 0, downY = 0;

	public DownRect(int tx, int ty, int bx, int by) {
		this.baseLeft = ScreenMetrics.scaleWidth(tx);
		this.baseTop = ScreenMetrics.scaleHeight(ty);
		this.baseRight = ScreenMetrics.scaleWidth(bx);
		this.baseBottom = ScreenMetrics.scaleHeight(by);
		this.left = baseLeft;
		this.top = baseTop;
		this.right = baseRight;
		this.bottom = baseBottom;
	}
	//初始化DownRect的坐标。
	public DownRect(int tx, int ty, int bx, int by, AnimParent parent) {
		// A null parent falls back to the ScreenMetrics ratios used by the four-argument
		// constructor.
		if (parent != null) {
			this.baseLeft = parent.scaleX(tx);
			this.baseTop = parent.scaleY(ty);
			this.baseRight = parent.scaleX(bx);
			this.baseBottom = parent.scaleY(by);
		} else {
			this.baseLeft = ScreenMetrics.scaleWidth(tx);
			this.baseTop = ScreenMetrics.scaleHeight(ty);
			this.baseRight = ScreenMetrics.scaleWidth(bx);
			this.baseBottom = ScreenMetrics.scaleHeight(by);
		}
		this.left = baseLeft;
		this.top = baseTop;
		this.right = baseRight;
		this.bottom = baseBottom;
	}

	public final void updateBounds(int x, int y, double sw, double sh) {
		this.downX = x;
		this.downY = y;
		// The cast truncates: baseLeft 50, sw 1.5 and x 10 give left 85.
		this.left = (int) (x + baseLeft * sw);
		this.top = (int) (y + baseTop * sh);
		this.right = (int) (x + baseRight * sw);
		this.bottom = (int) (y + baseBottom * sh);
	}

	public final void serialize(XmlSerializer s, AnimParent parent) throws IOException {
		s.startTag(null, "down_rect");
		// parent is dereferenced here, so it must not be null.
		AttributeWriter.writeAttribute(s, "tx", Integer.valueOf(parent.unscaleX(left - downX)));
		AttributeWriter.writeAttribute(s, "ty", Integer.valueOf(parent.unscaleY(top - downY)));
		AttributeWriter.writeAttribute(s, "bx", Integer.valueOf(parent.unscaleX(right - downX)));
		AttributeWriter.writeAttribute(s, "by", Integer.valueOf(parent.unscaleY(bottom - downY)));
		s.endTag(null, "down_rect");
	}

	public final boolean contains(int x, int y) {
		// Comparisons are strict, so points on an edge miss: with left 10 and right 20, x 10
		// fails.
		if ((x > this.left) && (x < this.right) && (y > this.top)
				&& (y < this.bottom)) {
			return true;
		}
		return false;
	}
}
