/*
 * Opens the speech tip editor: it shows the editor layout, sets hints on the right and wrong tip
 * fields, focuses the right tip field and toggles the soft keyboard.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.ResourceUtil;

final class EditSpeechShowListener implements View.OnClickListener {
	private EditSpeechColorAndText owner;

	EditSpeechShowListener(EditSpeechColorAndText activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(View v) {

		owner.textEditLayout.setVisibility(View.VISIBLE);

		EditText nromalText = (EditText) owner.textEditView
				.findViewById(ResourceUtil.getViewId(owner.context,
						"userdefind_edit_text_normal"));
		EditText errorText = (EditText) owner.textEditView
				.findViewById(ResourceUtil.getViewId(owner.context,
						"userdefind_edit_text_error"));

		// These hints also act as the default tips, since the confirm listener uses a field's hint
		// whenever that field is empty.
		nromalText.setHint("密码正确提示");
		errorText.setHint("密码错误提示");
		nromalText.setFocusable(true);
		nromalText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) owner.context
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		// This toggle runs on every tap and is not gated on isActive.
		inputManager.toggleSoftInput(0, 2);
	}

}
