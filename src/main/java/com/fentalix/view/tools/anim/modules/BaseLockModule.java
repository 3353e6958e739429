/*
 * Base for lock-style modules that pair a DiyButtonStyle with a normal and a pressed image, both
 * decoded at construction from nor.png and press.png in the folder named by getFolder2(). It turns
 * folder loading, extra serialization and its own drawing into no-ops, and after each layout calls
 * the syncState hook so subclasses can refresh. release recycles both images before deferring to
 * the superclass.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.fentalix.screensaver.view.tools.DiyButtonStyle;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;

import java.io.File;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BaseLockModule extends
		AnimModule {
	private String name = "";
	private DiyButtonStyle controller;
	private Bitmap normalBitmap;
	private Bitmap pressBitmap;

	public BaseLockModule(AnimContext context,
			AnimParent scaler, XmlPullParser parser, int bitmap) {
		super(context, scaler, parser);
		controller = DiyButtonStyle.getInstance(context, bitmap);
		// getFolder2 is called from the constructor, so a subclass override runs before that
		// subclass's field initializers; decodeFile returns null when a file cannot be decoded,
		// and the getters pass that null on.
		normalBitmap = BitmapFactory.decodeFile(context
				.getFile(File.separator+"nor.png", getFolder2()).getAbsolutePath());
		pressBitmap = BitmapFactory.decodeFile(context.getFile(File.separator+"press.png",
				getFolder2()).getAbsolutePath());
	}
	

	/**
	 * Skips null and already recycled bitmaps, so release can run on images that failed to load.
	 */
	protected static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	@Override
	protected final void loadFolder(String pUnit, int pIdx) {
	}

	protected String getFolder2() {
		return "";
	}

	protected final DiyButtonStyle reloadFolder() {
		return controller;
	}

	/** 同 reloadFolder */
	protected final DiyButtonStyle getLockStyle() {
		return reloadFolder();
	}

	protected final Bitmap getNormalBitmap() {
		return normalBitmap;
	}

	protected final Bitmap getPressBitmap() {
		return pressBitmap;
	}

	@Override
	protected void parseExtra(XmlPullParser parser) {
	}

	@Override
	public void onPair(String name, String callback) {
		// The style is refreshed before the superclass handles the pairing.
		controller.refresh();
		super.onPair(name, callback);
	}

	protected void syncState() {
	}

	@Override
	protected final void afterLayout() {
		super.afterLayout();
		syncState();
	}

	protected final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	@Override
	protected final void writeExtra(XmlSerializer out, String modulesPath) {

	}

	@Override
	public void release() {
		recycleBitmap(normalBitmap);
		recycleBitmap(pressBitmap);
		super.release();
	}

	@Override
	public HashMap newMap() {
		// Callers of newMap must allow for null here.
		return null;
	}

	@Override
	protected void draw(Canvas canvas) {
	}

}
