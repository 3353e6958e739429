/*
 * Handles the confirm button of the tip editor. It reads the correct-tip and error-tip fields,
 * stores both texts on the host's tip board, hides the edit panel and the soft keyboard, and then
 * shows the correct tip as a preview.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.ResourceUtil;

final class ConfirmClickListener implements View.OnClickListener {

	private EditSudokuLineColorAndText host;
	
	ConfirmClickListener(EditSudokuLineColorAndText self) {
		this.host = self;
	}

	@Override
	public final void onClick(View v) {
		EditText editText1 = (EditText)host.textEditView.findViewById(ResourceUtil.getId(host.context,"userdefind_edit_text_normal"));
		EditText editText2 = (EditText)host.textEditView.findViewById(ResourceUtil.getId(host.context,"userdefind_edit_text_error"));
		String text1 = editText1.getText().toString();
		// An empty field takes its hint instead, so the hints set when the panel opens act as
		// default texts.
		if(text1.equals("")) {
			text1 = (String)editText1.getHint();
		}
		String text2 = editText2.getText().toString();
		if(text2.equals("")) {
			text2 = (String)editText2.getHint();
		}
		host.tipboard.setCorrectTip(text1);
		host.tipboard.setErrorTip(text2);
		host.textEditLayout.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so it is called only while the input method
		// reports itself active.
		if(imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//hide keyboard
		}
		host.tipboard.showTip(text1);
	}
}
