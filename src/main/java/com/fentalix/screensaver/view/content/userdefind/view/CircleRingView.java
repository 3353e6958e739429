/*
 * Draws a filled circle whose size comes from the layout_width attribute in XML. The constructor
 * scans the attributes: a numeric width keeps its integer part in strokeWidth, and wrap, fill and
 * match values use 20. onDraw converts that value minus 2 from dp to pixels and halves it to get
 * the radius.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleRingView extends View {
	private Paint paint;
	private int strokeWidth;
	private Context context;
	private int color = 0xffffff;
	
	public CircleRingView(Context context, AttributeSet attrs) {
		super(context,attrs);
		for(int i = 0; i < attrs.getAttributeCount(); i++) {
			if("layout_height".equals(attrs.getAttributeName(i))) {
				String height = attrs.getAttributeValue(i);
				if(height.startsWith("wrap")) {
				} else if(height.startsWith("fill")) {
				} else if(height.startsWith("match")){
				}
			} else if("layout_width".equals(attrs.getAttributeName(i))) {
				String width = attrs.getAttributeValue(i);
				if(width.startsWith("wrap")) {
					this.strokeWidth = 20;
				} else if(width.startsWith("fill")) {
					this.strokeWidth = 20;
				} else if(width.startsWith("match")) {
					this.strokeWidth = 20;
				} else {
					// A value such as "30.0dip" splits on the dot into "30" and "0dip", and
					// parseInt keeps 30.
					this.strokeWidth = Integer.parseInt(width.split("\\.")[0]);
				}
			}
		}
		this.context = context;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}
	
	private static int dpToPx(Context context, float f) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel.
		return (int) (f * scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cx = getWidth() / 2;
		// The vertical centre also uses the width, so the circle is centred only when the view is
		// square.
		int cy = getWidth() / 2;
		int radius = this.strokeWidth;
	    // Example at density 2.0 with strokeWidth 20: (20 - 2) * 2 + 0.5 truncates to 36 pixels,
	    // and the circle is drawn with radius 18.
	    radius = dpToPx(context,radius-2);
	    int strokeWidth = dpToPx(context,(float) 1.0);
		this.paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, radius/2, paint);
		paint.setStyle(Paint.Style.STROKE);
		super.onDraw(canvas);
	}
	
}
