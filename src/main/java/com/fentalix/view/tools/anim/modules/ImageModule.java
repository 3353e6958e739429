/*
 * Draws one bitmap, supplied by the host for the folder and index given to loadFolder, stretched
 * over the module's bounds. width and height keep the bounds size taken once at construction.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ImageModule extends
		AnimModule {

	private Bitmap bitmap;

	/**
	 * Source rectangle covering the whole bitmap, so draw scales the full image into the current
	 * bounds.
	 */
	private Rect bounds2;
	private int width;
	private int height;

	public ImageModule(AnimContext context,
			AnimParent scaler, XmlPullParser parser) {
		super(context, scaler, parser);
		// Snapshot after the superclass has parsed the element; later layout changes do not update
		// these.
		width = (int) getBounds().width();
		height = (int) getBounds().height();
		bitmap.getWidth();
		bitmap.getHeight();
	}

	@Override
	protected void parseExtra(XmlPullParser parser) {
	}

	protected final void setBitmap(Bitmap bitmap) {
		// The previous bitmap is recycled on replacement, so a bitmap passed in must not be used
		// elsewhere afterwards.
		if (this.bitmap != null)
			this.bitmap.recycle();
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			bounds2 = new Rect(0, 0, this.bitmap.getWidth(),
					this.bitmap.getHeight());
		}

	}

	@Override
	public void loadFolder(String folder, int index) {
		setBitmap(getHost().loadBitmap(folder, index));
	}

	@Override
	public void draw(Canvas canvas) {

		if (bitmap != null)
			canvas.drawBitmap(bitmap, bounds2, getBounds(), getPaint());

	}

	@Override
	protected void writeExtra(XmlSerializer out, String modulePath) {
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	@Override
	public void release() {
		super.release();
		if (bitmap != null)
			bitmap.recycle();
		this.bitmap = null;
	}

}
