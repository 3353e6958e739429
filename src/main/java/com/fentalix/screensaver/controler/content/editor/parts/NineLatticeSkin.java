/*
 * Groups the parts of a nine-lattice lock screen: an outline, prompt text, a connection line and a
 * list of buttons, each created on construction, plus a support flag. The constructor fills in
 * default prompt texts. writeToParcel writes the flag and the nested parts in a fixed order.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 九宫格皮肤
 */
public class NineLatticeSkin extends AssemblyPart implements Parcelable {

	private boolean mSupport = false; // 这里是相当于开关，标记这个作品中，是否包含这个模块，如果为true，那么这个九宫格部件会被显示出来
	private PartOutLine mPartOutLine = new PartOutLine(); // 外边框
	private PromptText mPromptText = new PromptText(); // 提示语
	/**
	 * A raw list holding the PasswordButton objects added by addButton; getButtons returns this
	 * live list, and setButtons replaces it by reference.
	 */
	private ArrayList mButtons = new ArrayList(); // 九宫格的按钮 PasswordButton
	private ConnectionLine mLine = new ConnectionLine(); // 连接线

	public static final Parcelable.Creator CREATOR = new NineLatticeSkinCreator();

	public NineLatticeSkin() {
		// 添加默认的提示语
		mPromptText.setNormalText("请绘制解锁图案");
		mPromptText.setWrongText("密码错误，请重新绘制");
	}

	public void addButton(PasswordButton button) {
		mButtons.add(button);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList getButtons() {
		return mButtons;
	}

	public ConnectionLine getConnectionLine() {
		return mLine;
	}

	public PartOutLine getPartOutLine() {
		return mPartOutLine;
	}

	public PromptText getPromptText() {
		return mPromptText;
	}

	public boolean isSupport() {
		return mSupport;
	}

	public void setButtons(ArrayList buttons) {
		this.mButtons = buttons;
	}

	public void setConnectionLine(ConnectionLine line) {
		this.mLine = line;
	}

	public void setPartOutLine(PartOutLine screenOutLine) {
		this.mPartOutLine = screenOutLine;
	}

	public void setPromptText(PromptText promptText) {
		this.mPromptText = promptText;
	}

	public void setSupport(boolean support) {
		this.mSupport = support;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag is written as the string "true" or "false", not as a boolean.
		dest.writeString(new StringBuilder(String.valueOf(isSupport()))
				.toString());
		// The parts follow in the order outline, prompt, button list, line, and the reader must
		// keep this order.
		dest.writeParcelable(getPartOutLine(), 1);
		dest.writeParcelable(getPromptText(), 2);
		dest.writeList(getButtons());
		dest.writeParcelable(getConnectionLine(), 2);
	}
}
