/*
 * Previews a CustomText by drawing its shown text on one line, using the colour and shadow given
 * to setTextStyle. The text size is a third of the view height. The text is centred horizontally
 * using an estimated width and placed close to the vertical middle.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.screensaver.controler.content.editor.parts.CustomText;

public class EditTextModuleView extends View {
	private CustomText text;
	
	private int color;
	private int shadowColor;
	private int shadowRadius;
	
	private Paint paint = new Paint();

	public EditTextModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setTextStyle(int color, int shadowColor, int shadowRadius) {
		this.color = color;
		this.shadowColor = shadowColor;
		this.shadowRadius = shadowRadius;
		this.invalidate();
	}

	public final void setText(CustomText text) {
		// Does not trigger a redraw, so new text appears on the next invalidate, such as the one
		// setTextStyle triggers.
		this.text = text;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (text != null) {
			paint.setShadowLayer(this.shadowRadius, 1, 1, this.shadowColor);
			paint.setColor(this.color);
			paint.setTextSize(this.getHeight() / 3);
			// Estimates each character as wide as the text size: height 90 and 4 characters give
			// 120, so a 300-wide view starts the text at x 90.
			int textlength = this.getHeight() / 3 * text.getShowText().length();
			// When the estimate is wider than the view, the text starts at the left edge instead
			// of a negative x.
			if (textlength > this.getWidth()) {
				textlength = 0;
			} else {
				textlength = (this.getWidth() - textlength) / 2;
			}
			// Puts the baseline half a text size below the centre: height 90 gives (90 + 30) / 2 =
			// 60.
			int bottom = (this.getHeight() + this.getHeight() / 3) / 2;
			canvas.drawText(text.getShowText(), textlength, bottom, paint);
		}
		super.onDraw(canvas);
	}

}
