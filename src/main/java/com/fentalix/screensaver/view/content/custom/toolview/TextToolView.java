package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;

/**
 * 文字模块的文字内容：边输入边交给模块
 */
public final class TextToolView extends ToolView {
	private LinearLayout view;

	public TextToolView(ResourceInfo resourceInfo, SelectionCallback callback, Context context) {
		super(resourceInfo, callback, context);
		view = new LinearLayout(getContext());
		view.setOrientation(LinearLayout.HORIZONTAL);
		TextView name = new TextView(getContext());
		name.setText(getResource().getDisplayText());
		view.addView(name);
		EditText text = new EditText(getContext());
		text.setSingleLine(true);
		text.setText(getResource().getValue());
		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				getResource().setValue(s.toString());
				notifyChanged();
			}
		});
		view.addView(text, new LinearLayout.LayoutParams(
				ConvertUtils.dipToPx(getContext(), 200.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void initToolType() {
		setToolType(21);
	}

	@Override
	public int getToolHeight() {
		return ConvertUtils.dipToPx(getContext(), 45.0F);
	}
}
