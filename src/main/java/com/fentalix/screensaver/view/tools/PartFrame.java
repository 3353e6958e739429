/*
 * Mutable holder for one drawable element. It carries up to eight state bitmaps, a text label, an
 * int kind that the styles fill with a color, an index and an arbitrary tag. The class is final
 * and its setters are protected, so only classes in this package can fill a frame; others read it
 * through the public getters. recycle frees every held bitmap, which also affects any other frame
 * sharing the same Bitmap object.
 */
package com.fentalix.screensaver.view.tools;

import android.graphics.Bitmap;

public final class PartFrame {
	
	private Bitmap focusPicture;
	private Bitmap mainPicture;
	private Bitmap normalPicture;
	private Bitmap pressedPicture;
	private Bitmap disabledPicture;
	private Bitmap selectedPicture;
	private Bitmap alternatePicture;
	private Bitmap pressPicture;
	private String label;
	private Object tag;
	/**
	 * Stays -1 unless setKind runs; as an ARGB color int, -1 is opaque white.
	 */
	private int kind = -1;
	private int index;
	
	public PartFrame() {
	}
	
	/**
	 * Deep copy: each non-null bitmap becomes a new mutable ARGB_8888 bitmap, so recycling the
	 * copy leaves the source usable. Label, kind and index are copied, but tag is not and stays
	 * null.
	 */
	public PartFrame(PartFrame other) {
		if (other.focusPicture != null) {
			focusPicture = other.focusPicture.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (other.mainPicture != null) {
			mainPicture = other.mainPicture.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (other.normalPicture != null) {
			normalPicture = other.normalPicture.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (other.pressedPicture != null) {
			pressedPicture = other.pressedPicture.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (other.disabledPicture != null) {
			disabledPicture = other.disabledPicture.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (other.selectedPicture != null) {
			selectedPicture = other.selectedPicture.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (other.alternatePicture != null) {
			alternatePicture = other.alternatePicture.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (other.pressPicture != null) {
			pressPicture = other.pressPicture.copy(Bitmap.Config.ARGB_8888, true);
		}
		label = other.label;
		kind = other.kind;
		index = other.index;
	}
	
	public Bitmap getMainPicture() {
		return this.mainPicture;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public Bitmap getAlternatePicture() {
		return this.alternatePicture;
	}
	
	public Bitmap getFocusPicture() {
		return this.focusPicture;
	}
	
	public Bitmap getDisabledPicture() {
		return this.disabledPicture;
	}
	
	public Bitmap getSelectedPicture() {
		return this.selectedPicture;
	}
	
	public String getLabel() {
		return this.label;
	}
	
	public Bitmap getPressPicture() {
		return this.pressPicture;
	}
	
	public Bitmap getNormalPicture() {
		return this.normalPicture;
	}
	
	public int getKind() {
		return this.kind;
	}
	
	protected Bitmap getPressedPicture() {
		return this.pressedPicture;
	}
	
	protected Object getTag() {
		return this.tag;
	}
	
	protected void setMainPicture(Bitmap bitmap) {
		this.mainPicture = bitmap;
	}
	
	protected void setFocusPicture(Bitmap bitmap) {
		this.focusPicture = bitmap;
	}
	
	protected void setIndex(int index) {
		this.index = index;
	}
	
	protected void setAlternatePicture(Bitmap bitmap) {
		this.alternatePicture = bitmap;
	}
	
	protected void setLabel(String label) {
		this.label = label;
	}
	
	protected void setSelectedPicture(Bitmap bitmap) {
		this.selectedPicture = bitmap;
	}
	
	protected void setDisabledPicture(Bitmap bitmap) {
		this.disabledPicture = bitmap;
	}
	
	protected void setNormalPicture(Bitmap bitmap) {
		this.normalPicture = bitmap;
	}
	
	protected void setPressedPicture(Bitmap bitmap) {
		this.pressedPicture = bitmap;
	}
	
	protected void setKind(int kind) {
		this.kind = kind;
	}
	
	protected void setTag(Object tag) {
		this.tag = tag;
	}
	
	protected void setPressPicture(Bitmap picture) {
		this.pressPicture = picture;
	}
	
	private static void recycleBitmap(Bitmap bitmap) {
		// Skipping null and already-recycled bitmaps lets recycle run twice, or on frames sharing
		// bitmaps, without error.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		
	}
	
	public void recycle() {
		recycleBitmap(this.focusPicture);
		recycleBitmap(this.mainPicture);
		recycleBitmap(this.normalPicture);
		recycleBitmap(this.pressedPicture);
		recycleBitmap(this.disabledPicture);
		recycleBitmap(this.selectedPicture);
		recycleBitmap(this.alternatePicture);
		recycleBitmap(this.pressPicture);
	}	
}
