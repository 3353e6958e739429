/*
 * Confirm handler for the tip editor: it reads the right and wrong tip fields, hands both to the
 * tip board, hides the editor and the keyboard, then previews the right tip.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.ResourceUtil;

final class EditPWConfirmClickListener implements View.OnClickListener {
	private EditPWColorAndText owner;

	EditPWConfirmClickListener(EditPWColorAndText owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		EditText nromalText = (EditText) owner.textEditView
				.findViewById(ResourceUtil.getViewId(owner.context,
						"userdefind_edit_text_normal"));
		EditText errorText = (EditText) owner.textEditView
				.findViewById(ResourceUtil.getViewId(owner.context,
						"userdefind_edit_text_error"));
		String normalString = nromalText.getText().toString();
		// An empty field falls back to its hint, so leaving a field blank keeps the hint text as
		// that tip.
		if (normalString.equals("")) {
			normalString = (String) nromalText.getHint();
		}

		String errorString = errorText.getText().toString();
		if (errorString.equals("")) {
			errorString = (String) errorText.getHint();
		}

		owner.tipboard.setRightTip(normalString);
		owner.tipboard.setErrorTip(errorString);

		owner.textEditLayout.setVisibility(View.GONE);
		InputMethodManager inputManager = (InputMethodManager) owner.context
				.getSystemService(Service.INPUT_METHOD_SERVICE);

		// The keyboard is toggled only while the input method reports itself active; 2 is
		// InputMethodManager.HIDE_NOT_ALWAYS as the hide flag.
		if (inputManager.isActive()) {
			inputManager.toggleSoftInput(0, 2);
		}

		// The preview shows the right tip, not the error tip.
		owner.tipboard.showTip(normalString);
	}
}
