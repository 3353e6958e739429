package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.tool.ResourceUtil;

/**
 * 密码界面上方的提示文字（正确提示"请输入密码"、错误提示"密码错误"）。
 * 文字、颜色和字号取自当前密码皮肤的提示语部件；编辑皮肤时可改正确/错误提示和颜色，
 * 模板模式下 {@link #save()} 把改动写回提示语部件。
 * 布局里用属性 size 指明密码类型：2 九宫格，4 数字键（默认），8 语音。
 */
public class Tipboard extends TextView implements RefreshListener {
	private LockPasswordStyle style;
	private String rightTip;
	private String errorTip;
	private boolean mouldMode;

	public Tipboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		style = LockPasswordStyle.getInstance(context, attrs.getAttributeIntValue(null, "size", 4));
		PartFrame right = style.getPrimaryData();
		rightTip = right.getLabel();
		errorTip = style.getSecondaryData().getLabel();
		setTextSize(right.getIndex());
		setTextColor(right.getKind() == 0 ? Color.WHITE : right.getKind());
		setText(rightTip);
	}

	/**
	 * 模板模式下把提示文字和颜色写回皮肤的提示语部件。
	 */
	@Override
	public final void onRefresh() {
		if (mouldMode) {
			PromptText prompt = (PromptText) style.getPrimaryData().getTag();
			prompt.setNormalText(rightTip);
			prompt.setWrongText(errorTip);
			prompt.setColor(getTextColor() + "");
		}
	}

	/** Same as {@link #onRefresh()}. */
	public final void save() {
		onRefresh();
	}

	/**
	 * @param mould true：编辑器里的模板，改动要写回皮肤
	 */
	public final void setMouldMode(boolean mould) {
		this.mouldMode = mould;
	}

	/**
	 * 准备编辑：换上可编辑区域的底框。
	 */
	public final void prepareForEdit() {
		setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "lock_password_editmode_bg"));
	}

	/** 显示一段文字（不改变保存的提示） */
	public final void setTipText(String text) {
		setText(text);
	}

	/** Same as {@link #setTipText(String)}. */
	public final void showTip(String text) {
		setTipText(text);
	}

	public final void setTipVisibility(int visibility) {
		setVisibility(visibility);
	}

	public final int getTextColor() {
		return getCurrentTextColor();
	}

	/** Same as {@link #setTextColor(int)}. */
	public final void setColor(int color) {
		setTextColor(color);
	}

	/** 正确提示 */
	public final void setRightTip(String tip) {
		this.rightTip = tip;
	}

	/** Same as {@link #setRightTip(String)}. */
	public final void setCorrectTip(String tip) {
		setRightTip(tip);
	}

	/** 错误提示 */
	public final void setErrorTip(String tip) {
		this.errorTip = tip;
	}
}
