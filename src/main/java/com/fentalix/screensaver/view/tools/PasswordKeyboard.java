package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

/**
 * 完整的密码面板：提示文字（id password_keyboard_tip）、输入框（id password_keyboard_input）
 * 和键盘（id password_keyboard），由 {@link ViewFactory#createPasswordKeyboard} 从布局生成。
 */
public class PasswordKeyboard extends LinearLayout {
	private Tipboard tipboard;
	private Edit input;
	private Keyboard keyboard;

	public PasswordKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tipboard = (Tipboard) findViewById(ResourceUtil.getId(getContext(), "password_keyboard_tip"));
		input = (Edit) findViewById(ResourceUtil.getId(getContext(), "password_keyboard_input"));
		keyboard = (Keyboard) findViewById(ResourceUtil.getId(getContext(), "password_keyboard"));
	}

	public final Tipboard getTipboard() {
		return tipboard;
	}

	public final Edit getInput() {
		return input;
	}

	public final Keyboard getKeyboard() {
		return keyboard;
	}

	/** Same as {@link #getKeyboard()}. */
	public final Keyboard getKeyboardView() {
		return getKeyboard();
	}
}
