/*
 * LinearLayout that strokes an optional Path over its background using a round-jointed,
 * anti-aliased paint. Subclasses and package code can change the paint's color and width.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditNineLockBg extends LinearLayout {
	private Paint paint;
	private Path path;
	public EditNineLockBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default; clearing this flag lets the path drawing run.
		setWillNotDraw(false);
		paint = new Paint(); 
        paint.setAntiAlias(true);
        paint.setDither(true); 
        paint.setStyle(Paint.Style.STROKE); 
        paint.setStrokeJoin(Paint.Join.ROUND); 
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#882483E1"));
	}
	
	protected final void setPaintColor(int color) {
		paint.setColor(color);
		invalidate();
	}
	
	/**
	 * Unlike setPaintColor, this does not invalidate, so the new path only appears on the next
	 * redraw.
	 */
	protected final void setPath(Path path) {
		this.path = path;
	}
	
	protected final void setStrokeWidth(int width) {
		paint.setStrokeWidth(width);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (path != null) {
			canvas.drawPath(path, paint);
		}
	}
}
