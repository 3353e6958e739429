/*
 * Keeps a rectangle tagged with an operation number and an id string. Its geometry works as in
 * DownRect: scaled base corners are fixed at construction, and updateBounds sets the live corners
 * from an offset plus a stretched base. Hit tests use strict inequalities, and serialization turns
 * the corners back into unscaled values relative to the last offset.
 */
package com.fentalix.screensaver.view.saver.hitarea;

import com.fentalix.screensaver.view.saver.unlockui.ScreenMetrics;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class UpRect {
	/**
	 * downX and downY default to 0, so serializing before any updateBounds writes the constructor
	 * corners as they are, only unscaled.
	 */
	private int left, top, right, bottom, baseLeft, baseTop, baseRight,
			baseBottom, downX = 0, downY = 0, operation;
	private String id;

	public UpRect(int tx, int ty, int bx, int by, int op, String s) {
		this.baseLeft = ScreenMetrics.scaleWidth(tx);
		this.baseTop = ScreenMetrics.scaleHeight(ty);
		this.baseRight = ScreenMetrics.scaleWidth(bx);
		this.baseBottom = ScreenMetrics.scaleHeight(by);
		this.left = baseLeft;
		this.top = baseTop;
		this.right = baseRight;
		this.bottom = baseBottom;
		this.operation = op;
		this.id = s;
	}
	
	public UpRect(int tx, int ty, int bx, int by, int op, String s, AnimParent parent) {
		// A null parent falls back to ScreenMetrics, matching the six-argument constructor.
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
		this.operation = op;
		this.id = s;
	}

	public final int getOperation() {
		return this.operation;
	}

	public final void updateBounds(int x, int y, double sw, double sh) {
		this.downX = x;
		this.downY = y;
		// Example: baseRight 200, sw 0.5 and x 30 give right 130; the cast truncates any fraction.
		this.left = (int) (x + baseLeft * sw);
		this.top = (int) (y + baseTop * sh);
		this.right = (int) (x + baseRight * sw);
		this.bottom = (int) (y + baseBottom * sh);
	}

	public final void serialize(XmlSerializer s, AnimParent p) throws IOException {
		s.startTag(null, "up_rect");
		// p must not be null; operation is written first, ahead of the corners and the id.
		AttributeWriter.writeAttribute(s, "operation", Integer.valueOf(this.operation));
		AttributeWriter.writeAttribute(s, "tx", Integer.valueOf(p.unscaleX(this.left - this.downX)));
		AttributeWriter.writeAttribute(s, "ty", Integer.valueOf(p.unscaleY(this.top - this.downY)));
		AttributeWriter.writeAttribute(s, "bx", Integer.valueOf(p.unscaleX(this.right - this.downX)));
		AttributeWriter.writeAttribute(s, "by", Integer.valueOf(p.unscaleY(this.bottom - this.downY)));
		AttributeWriter.writeAttribute(s, "id", this.id);
		s.endTag(null, "up_rect");
	}

	public final boolean contains(int x, int y) {
		// Points exactly on an edge are outside, so two rectangles sharing an edge never both
		// match there.
		if ((x > this.left) && (x < this.right) && (y > this.top)
				&& (y < this.bottom)) {
			return true;
		}
		return false;
	}

	public final String getId() {
		return this.id;
	}
}
