/*
 * Draws a highlight for the selected editor module. attach stores the module, its rectangle and
 * tool overlays and redraws; detach clears them and returns the module. onDraw fills the
 * rectangle, outlines it one pixel outside, draws the module, then lets each overlay draw on top.
 * When the module has a default angle, the rectangle and overlays are rotated by it around the
 * center of the module's bounds.
 */
package com.fentalix.screensaver.view.content.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.content.custom.toolview.BaseToolOverlay;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectionLayout extends RelativeLayout {
	private AnimModule module;
	private Paint paint;
	private MyRect rect;
	private ArrayList toolViews;

	public SelectionLayout(final Context p_context) {
		super(p_context);
		setBackgroundColor(16777215);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(-2013265920);
	}

	public final AnimModule detach() {
		// After this, nothing is drawn until the next attach.
		final AnimModule temp = module;
		module = null;
		rect = null;
		toolViews = null;
		invalidate();
		return temp;
	}

	public final void attach(final AnimModule p_module, final MyRect p_rect,
			final ArrayList p_toolViews) {
		// p_toolViews must not be null, since onDraw iterates it whenever a module is attached.
		module = p_module;
		rect = p_rect;
		toolViews = p_toolViews;
		invalidate();
	}

	@Override
	protected final void onDraw(final Canvas p_canvas) {
		p_canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
		if (module == null)
			return;
		// The color set in the constructor is replaced here before any drawing.
		paint.setColor(1426063360);
		if (module.getDefaultAngle() == 0) {
			p_canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom,
					paint);
			paint.setStyle(Style.STROKE);
			paint.setColor(1442840575);
			// A rect of (10, 20, 110, 70) gets its outline at (9, 19, 111, 71).
			p_canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1,
					rect.bottom + 1, paint);
			// Style and color are reset after the outline, so overlays receive a fill paint.
			paint.setStyle(Style.FILL);
			paint.setColor(-16777216);
			module.drawRotated(p_canvas);
			final Iterator i = toolViews.iterator();
			while (i.hasNext())
				((BaseToolOverlay) i.next()).drawOverlay(p_canvas, rect, paint);
		} else {
			// save and restore keep the rotation from leaking; the module itself is drawn on the
			// unrotated canvas between the two rotated sections.
			p_canvas.save();
			p_canvas.rotate(module.getDefaultAngle(),
					module.getBounds().centerX(), module.getBounds()
							.centerY());
			p_canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom,
					paint);
			paint.setStyle(Style.STROKE);
			paint.setColor(1442840575);
			p_canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1,
					rect.bottom + 1, paint);
			paint.setStyle(Style.FILL);
			paint.setColor(-16777216);
			p_canvas.restore();
			module.drawRotated(p_canvas);
			p_canvas.save();
			p_canvas.rotate(module.getDefaultAngle(),
					module.getBounds().centerX(), module.getBounds()
							.centerY());
			final Iterator i = toolViews.iterator();
			while (i.hasNext())
				((BaseToolOverlay) i.next()).drawOverlay(p_canvas, rect, paint);
			p_canvas.restore();
		}
	}

}
