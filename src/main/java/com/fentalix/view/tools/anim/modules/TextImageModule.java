/*
 * Draws an image scaled to the module's height followed by text, placing the pair by gravity.
 * syncState works out the image area into textBounds, and draw puts the bitmap there and starts
 * the text at its right edge.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;

import org.xmlpull.v1.XmlPullParser;

/**
 * 图片在左、文本在右的组件
 */
public class TextImageModule extends
		TextModule {

	private Bitmap bitmap;
	private String text5;
	private MyRect textBounds;
	private Rect bounds3;

	public TextImageModule(AnimContext context,
			AnimParent scaler, XmlPullParser parser) {
		super(context, scaler, parser);
		textBounds = new MyRect();

	}

	@Override
	protected final void setText(String text) {
		// The displayed text has every occurrence of image removed, while the superclass keeps the
		// full string.
		this.text5 = text.replace("image", "");
		super.setText(text);
	}

	@Override
	public final void draw(Canvas canvas) {
		if (bitmap != null)
			canvas.drawBitmap(bitmap, bounds3, textBounds, getPaint());
		Paint.FontMetrics metrics = getPaint().getFontMetrics();
		// The baseline is lifted by the font's bottom extent so descenders stay inside the bounds.
		float base = getBounds().bottom - metrics.bottom;
		canvas.drawText(text5,
				textBounds.right, base, getPaint());
	}

	protected final void setBitmap(Bitmap bitmap) {
		if (this.bitmap != null)
			this.bitmap.recycle();
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			bounds3 = new Rect(0, 0, this.bitmap.getWidth(),
					this.bitmap.getHeight());
		}
		// The layout is recomputed because the image width depends on the new bitmap.
		syncState();
	}

	@Override
	public void release() {
		super.release();
		if (bitmap != null)
			bitmap.recycle();
		this.bitmap = null;
	}

	// 按对齐方式计算文本偏移，并更新图片所占区域
	@Override
	protected final void syncState() {
		// The image width keeps the bitmap's aspect ratio at the bounds height: a 100x50 bitmap in
		// bounds 40 high gives 80. Gravity 1 centres image and text together, so bounds 300 wide,
		// text 100 and image 80 give offset 60; any other nonzero gravity gives the full 120, and
		// 0 gives no offset.
		int bitmapWidth = 0;
		if (bitmap != null) {
			bitmapWidth = (int) (bitmap.getWidth() * getBounds().height() / bitmap
					.getHeight());
		}


		if (getGravity() != 0) {
			float[] charsWidth = new float[text5.length()];

			getPaint().getTextWidths(text5, charsWidth);

			float wholeWidth = 0;

			for (float w : charsWidth)
				wholeWidth += w;

			if (getGravity() == 1)
				scaleValue((int) (getBounds().width() - wholeWidth
						- bitmapWidth)
						/ 2);
			else
				scaleValue((int) (getBounds().width() - wholeWidth - bitmapWidth));

		}

		else
			scaleValue(0);
		if (this.textBounds == null)
			textBounds = new MyRect();
		// The image area starts at the bounds' left plus the offset and spans the scaled image
		// width over the full height.
		int left = getBounds().left + getOffset();
		textBounds.set(left, getBounds().top, left + bitmapWidth,
				getBounds().bottom);

	}

}
