/*
 * Opens the display-text editor prefilled with the text currently shown, focuses the field and
 * toggles the soft keyboard.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.ResourceUtil;

final class EditSSShowTextListener implements View.OnClickListener {

	private EditSSText owner;

	EditSSShowTextListener(EditSSText owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.textEditLayout.setVisibility(View.VISIBLE);
		EditText nromalText = (EditText) owner.textEditLayout
				.findViewById(ResourceUtil.getViewId(owner.context,
						"userdefind_edit_text_normal"));
		// Prefilling means confirming without edits writes back the same text.
		nromalText.setText(owner.showTextView.getShowText());
		nromalText.setFocusable(true);
		nromalText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) owner.context
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		// This toggle is not gated on isActive, unlike the one in the confirm handler.
		inputManager.toggleSoftInput(0, 2);

	}
}
