/*
 * A text part for custom works, holding the text, its colour, its measured size and its shadow.
 * The constructor fixes the part type "custom_text" and the module tag "text_edit". Both colour
 * setters normalise input to a leading "#", and writeToParcel flattens everything in a fixed
 * order.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义的文字部件，可用于自定义作品的制作。
 */
public class CustomText extends AssemblyPart implements Parcelable {

	private int mShadowSize; // 阴影的模糊半径范围,radius
	private int mTextHeight = 0; // 这个字所占的高度
	private int mTextWidth = 0; // 这个字所占的长度
	/**
	 * This class's own field backs getId and setId below, so the id stored by AssemblyPart is not
	 * used here.
	 */
	private String mId; // 整个部件的id，用户记录与使用
	private String mShadowColor = "#000000"; // 阴影的颜色
	private String mShowText = "自定义文字"; // 显示的文字
	private String mTextColor = "#ffffff"; // 显示文字的颜色

	public static final Parcelable.Creator CREATOR = new CustomTextCreator();

	public CustomText() {
		setPartType("custom_text");
		setModuleTag("text_edit");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getId() {
		return mId;
	}

	public String getShadowColor() {
		return mShadowColor;
	}

	public int getShadowSize() {
		return mShadowSize;
	}

	public String getShowText() {
		return mShowText;
	}

	public String getTextColor() {
		return mTextColor;
	}

	public int getTextHeight() {
		return mTextHeight;
	}

	public int getTextWidth() {
		return mTextWidth;
	}

	@Override
	public void setId(String id) {
		this.mId = id;
	}

	public void setShadowColor(String shadowColor) {
		// 限制颜色值
		if (shadowColor.startsWith("0x")) {
			shadowColor = shadowColor.replace("0x", "#");
		}
		mShadowColor = shadowColor.startsWith("#") ? shadowColor : "#"
				+ shadowColor;
	}

	public void setShadowSize(int shadowSize) {
		this.mShadowSize = shadowSize;
	}

	public void setShowText(String showText) {
		this.mShowText = showText;
	}

	public void setTextColor(String textColor) {
		// 限制颜色值
		if (textColor.startsWith("0x")) {
			textColor = textColor.replace("0x", "#");
		}
		mTextColor = textColor.startsWith("#") ? textColor : "#" + textColor;
	}

	public void setTextHeight(int textHeight) {
		this.mTextHeight = textHeight;
	}

	public void setTextWidth(int textWidth) {
		this.mTextWidth = textWidth;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Creator must read back in this order: text, colour, width, height, shadow size,
		// shadow colour, id.
		dest.writeString(getShowText());
		dest.writeString(getTextColor());
		dest.writeInt(getTextWidth());
		dest.writeInt(getTextHeight());
		dest.writeInt(getShadowSize());
		dest.writeString(getShadowColor());
		dest.writeString(getId());
	}
}
