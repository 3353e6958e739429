/*
 * EditText with centred text, a length cap applied through a single LengthFilter, and touch
 * handling that can be switched off.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

public class Edit extends EditText {
	private int maxLength = 1;
	private boolean touchEnabled = true;

	public Edit(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	public Edit(Context context, AttributeSet attrs) {
		super(context, attrs);
		// maxLength is read from the android namespace and defaults to 1; setFilters then replaces
		// any filters set from XML.
		maxLength = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "maxLength", 1);
		setGravity(Gravity.CENTER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	public final int getMaxLength() {
		return maxLength;
	}

	public final void setTextTrimmed(String text) {
		super.setText(text.trim());
		// Puts the cursor after the trimmed text.
		setSelection(getText().length());
	}

	/**
	 * 是否响应触摸（预览时关掉）
	 */
	public final void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When touch is disabled, false is returned and the base handler is skipped, so the touch
		// is not consumed.
		return touchEnabled && super.onTouchEvent(event);
	}
}
