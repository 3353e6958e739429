package com.fentalix.screensaver.view.saver.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.screensaver.view.saver.module.BaseModule2;

import java.io.File;

/**
 * 显示文字的模块基类：文字颜色来自布局的 text_color，字体为主题中的 fonts.ttf，字号随模块高度变化
 */
public abstract class BaseTextView extends BaseModule2 {
	/** 显示文字的控件，第一次取用时创建 */
	private TextView textView;

	/** 文字颜色 */
	private int color = Color.WHITE;

	/** 文字字体 */
	private Typeface typeface;

	public BaseTextView(Context context) {
		super(context);
	}

	/**
	 * 取得显示文字的控件
	 */
	public final TextView getTextView() {
		if (textView == null) {
			textView = new TextView(getContext());
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine(true);
			textView.setTextColor(color);
			textView.setTypeface(getTypeface());
			addView(textView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		}
		return textView;
	}

	/**
	 * 取得文字颜色
	 */
	public final int getColor() {
		return color;
	}

	/**
	 * 取得文字字体，主题目录中有 fonts.ttf 时使用它
	 */
	public final Typeface getTypeface() {
		if (typeface == null) {
			File font = new File(AudioTool.shareText, "fonts.ttf");
			typeface = font.exists() ? Typeface.createFromFile(font) : Typeface.DEFAULT;
		}
		return typeface;
	}

	@Override
	public void setTextColor(String value) {
		if (!value.startsWith("#")) {
			value = "#" + value;
		}
		color = Color.parseColor(value);
		if (textView != null) {
			textView.setTextColor(color);
		}
	}

	@Override
	public void applyAlpha() {
		super.applyAlpha();
		if (textView != null) {
			textView.setTextColor(Color.argb(getModuleAlpha(), Color.red(color),
					Color.green(color), Color.blue(color)));
		}
	}

	@Override
	public void onLayoutChanged() {
		super.onLayoutChanged();
		if (textView != null) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPrevHeight() * 3 / 4f);
		}
	}

	@Override
	public void clearContent() {
		if (textView != null) {
			textView.setText("");
		}
	}
}
