/*
 * Holds the look of the nine-lattice connection line as strings: two colours with defaults, plus
 * width and style that stay null until set. The constructor fixes the part type "connection_line",
 * and writeToParcel flattens the four values and the id.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 连接线 {@link NineLatticeSkin#getConnectionLine()}
 */
public class ConnectionLine extends AssemblyPart implements Parcelable {

	private String mLineNormalColor = "#47c9df"; // 正常的线的颜色
	private String mLineWrongColor = "#fe6a78"; // 错误的线的颜色
	private String mLineWidth; // 线的宽度
	private String mLineStyle; // 线的风格

	/**
	 * This is a raw Creator, and whatever it reads must follow the writeToParcel order: normal
	 * colour, wrong colour, width, style, id.
	 */
	public static final Parcelable.Creator CREATOR = new ConnectionLineCreator();

	public ConnectionLine() {
		setPartType("connection_line");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getLineNormalColor() {
		return mLineNormalColor;
	}

	public String getLineStyle() {
		return mLineStyle;
	}

	public String getLineWidth() {
		return mLineWidth;
	}

	public String getLineWrongColor() {
		return mLineWrongColor;
	}

	public void setLineNormalColor(String lineNormalColor) {
		this.mLineNormalColor = lineNormalColor;
	}

	public void setLineStyle(String lineStyle) {
		this.mLineStyle = lineStyle;
	}

	public void setLineWidth(String lineWidth) {
		this.mLineWidth = lineWidth;
	}

	public void setLineWrongColor(String lineWrongColor) {
		this.mLineWrongColor = lineWrongColor;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Width and style may be written as null, since nothing sets them by default.
		dest.writeString(getLineNormalColor());
		dest.writeString(getLineWrongColor());
		dest.writeString(getLineWidth());
		dest.writeString(getLineStyle());
		dest.writeString(getId());
	}
}
