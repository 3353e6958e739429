/*
 * Opens the tip edit panel. It makes the layout visible and sets the hints of the correct-tip and
 * error-tip fields, which the confirm handler uses as fallback text. It then focuses the first
 * field and toggles the soft keyboard.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.ResourceUtil;

final class ShowKeyboardClickListener implements View.OnClickListener {

	private EditSudokuLineColorAndText host;
	
	ShowKeyboardClickListener(EditSudokuLineColorAndText self) {
		this.host = self;
	}

	@Override
	public final void onClick(View v) {
		host.textEditLayout.setVisibility(View.VISIBLE);
		EditText editText1 = (EditText)host.textEditView.findViewById(ResourceUtil.getId(host.context,"userdefind_edit_text_normal"));
		EditText editText2 = (EditText)host.textEditView.findViewById(ResourceUtil.getId(host.context,"userdefind_edit_text_error"));
		editText1.setHint("密码正确提示");
		editText2.setHint("密码错误提示");
		editText1.setFocusable(true);
		editText1.requestFocus();
		InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // A toggle rather than an explicit show, so the keyboard appears only if it is hidden at
	    // this point.
	    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	
}
