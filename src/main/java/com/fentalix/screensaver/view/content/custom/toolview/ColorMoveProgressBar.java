/*
 * Draws a two-color bar across the whole view, looking up the progressbar_ori and progressbar_load
 * colors by name on every draw.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.tool.ResourceUtil;

public class ColorMoveProgressBar extends View {

	private Paint paint;
	private int max = 100;

	public ColorMoveProgressBar(Context context, AttributeSet attrs) {
		super( context, attrs );
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "progressbar_ori")));
		// The split point is getWidth()*0/max, which is 0 for any width, so this rectangle is
		// empty and the next one covers the full width.
		canvas.drawRect(0, 0, getWidth()*0/max, getHeight(), paint);
		paint.setColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "progressbar_load")));
		canvas.drawRect(getWidth()*0/max, 0, getWidth(), getHeight(), paint);
		super.onDraw(canvas);
	}

}
