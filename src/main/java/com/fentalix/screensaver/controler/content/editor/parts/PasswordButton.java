/*
 * One button of a nine-lattice skin, with its images, text, text colour, size and shadow. Both
 * constructors fix the part type "password_button", and one also sets the id. equals identifies
 * buttons by id alone, so ArrayList lookups such as contains or remove on the skin's button list
 * match by id.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 九宫格的按钮 {@link NineLatticeSkin#addButton(PasswordButton)}<br>
 */
public class PasswordButton extends AssemblyPart implements Parcelable {

	private String mPictureNormal = "";
	private String mPicturePress = "";
	private String mText = "";
	private String mColor = "#88ffffff";
	private int mSize = 30; // 文字大小
	private int mShadowSize = 0; // 阴影半径
	private String mShadowColor = "#000000";

	public static final Parcelable.Creator CREATOR = new PasswordButtonCreator();

	public PasswordButton() {
		setPartType("password_button");
	}

	/**
	 * 构造方法，传入一个对象的id
	 * @param id 这个id用来表示，和其他对象的区别
	 */
	public PasswordButton(String id) {
		// setId here is AssemblyPart's, since this class does not override it.
		this.setId(id);
		setPartType("password_button");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || !(o instanceof PasswordButton)) {
			return false;
		}

		// A null id on this button makes equals throw inside the try, so the catch returns false;
		// two distinct buttons without ids never compare equal.
		try {
			PasswordButton compare = (PasswordButton) o;
			return this.getId().equals(compare.getId());
		} catch (Exception e) {

			return false;
		}
	}

	public String getColor() {
		return mColor;
	}

	public String getPictureNormal() {
		return mPictureNormal;
	}

	public String getPicturePress() {
		return mPicturePress;
	}

	public String getShadowColor() {
		return mShadowColor;
	}

	public int getShadowSize() {
		return mShadowSize;
	}

	public int getSize() {
		return mSize;
	}

	public String getText() {
		return mText;
	}

	public void setColor(String color) {
		this.mColor = color;
	}

	public void setPictureNormal(String pictureNormal) {
		this.mPictureNormal = pictureNormal;
	}

	public void setPicturePress(String picturePress) {
		this.mPicturePress = picturePress;
	}

	public void setShadowColor(String shadowColor) {
		this.mShadowColor = shadowColor;
	}

	public void setShadowSize(int shadowSize) {
		this.mShadowSize = shadowSize;
	}

	public void setSize(int size) {
		this.mSize = size;
	}

	public void setText(String text) {
		this.mText = text;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Creator must read back in this order: id, text, colour, size, normal picture,
		// pressed picture, shadow size, shadow colour.
		dest.writeString(getId());
		dest.writeString(getText());
		dest.writeString(getColor());
		dest.writeInt(getSize());
		dest.writeString(getPictureNormal());
		dest.writeString(getPicturePress());
		dest.writeInt(getShadowSize());
		dest.writeString(getShadowColor());
	}
}
