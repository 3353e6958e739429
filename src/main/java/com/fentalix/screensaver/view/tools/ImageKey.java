/*
 * Button that reports its code attribute on click, and its long_code attribute on long click, to a
 * ResultListener when one is set.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ImageKey extends Button implements android.view.View.OnClickListener, android.view.View.OnLongClickListener {

	public ImageKey(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both attributes are read with no namespace; an absent attribute yields null, which is
		// passed on as is.
		code = attrs.getAttributeValue(null, "code");
		longCode = attrs.getAttributeValue(null, "long_code");
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	private String code;
	private String longCode;
	private ResultListener listener;

	public final void setListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null)
			listener.onResult(code);
	}

	@Override
	public boolean onLongClick(View view) {
		if (listener != null)
			listener.onResult(longCode);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
