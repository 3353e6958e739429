/*
 * Bundles one DownRect and an ordered list of UpRects under an id and a code. updateBounds moves
 * them all by the same offset and stretch. contains asks only the DownRect, findUpRect picks an
 * UpRect, and serialize nests every rectangle inside one rect element.
 */
package com.fentalix.screensaver.view.saver.hitarea;

import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlSerializer;

public final class TouchArea {
	private DownRect downRect;
	private ArrayList upRects = new ArrayList();
	private String id = "";
	private String code = "";

	public final String getId() {
		return this.id;
	}
	
	/**
	 * setDownRect must have been called first, because downRect is dereferenced without a check;
	 * contains has the same need.
	 */
	public final void updateBounds(int x, int y, double hs, double vs) {
		this.downRect.updateBounds(x, y, hs, vs);
		for (int i = 0; i < this.upRects.size(); i++)
			((UpRect) this.upRects.get(i)).updateBounds(x, y, hs, vs);
	}

	public final void setDownRect(DownRect rect) {
		this.downRect = rect;
	}

	public final void addUpRect(UpRect rect) {
		this.upRects.add(rect);
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void serialize(XmlSerializer s, AnimParent parent) throws IOException {
		s.startTag(null, "rect");
		AttributeWriter.writeAttribute(s, "id", id);
		AttributeWriter.writeAttribute(s, "code", this.code);
		// Unlike updateBounds, serialization tolerates a missing DownRect and then writes only the
		// UpRects.
		if (this.downRect != null) this.downRect.serialize(s, parent);
		for (Iterator it = this.upRects.iterator();it.hasNext(); ) {
			((UpRect) it.next()).serialize(s, parent);
		}
		s.endTag(null, "rect");
	}

	public final boolean contains(int x, int y) {
		return this.downRect.contains(x, y);
	}

	public final UpRect findUpRect(int x, int y) {
		UpRect localUpRect;
		//顺序查找
		for (Iterator iter = this.upRects.iterator(); iter.hasNext();) {
			// When rectangles overlap, the first match in insertion order wins; null means the
			// point is in none of them.
			if ((localUpRect = (UpRect) iter.next()).contains(x, y))
				return localUpRect;
		}
		return null;
	}

	public final String getCode() {
		return this.code;
	}

	/**
	 * A null code is ignored and the previous value is kept, which starts as the empty string.
	 */
	public final void setCode(String code) {
		if (code != null)
			this.code = code;
	}

}
