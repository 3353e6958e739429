/*
 * Confirm handler for the display-text editor: it copies the typed text to the display view, hides
 * the editor and the keyboard, restyles the preview, then stores and applies the edited assembly.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.tool.ResourceUtil;

final class EditSSConfirmClickListener implements View.OnClickListener {

	private EditSSText owner;

	EditSSConfirmClickListener(EditSSText owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		EditText nromalText = (EditText) owner.textEditLayout
				.findViewById(ResourceUtil.getViewId(owner.context,
						"userdefind_edit_text_normal"));
		// There is no hint fallback here, so an empty field sets an empty display text.
		String normalString = nromalText.getText().toString();

		owner.showTextView.setShowText(normalString);

		owner.textEditLayout.setVisibility(View.GONE);
		InputMethodManager inputManager = (InputMethodManager) owner.context
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.toggleSoftInput(0, 2);
		}
		owner.preview.setTextStyle(owner.textColor, owner.textSize, owner.progress);

		// The owner's assembly is stored for its resource before applyResource runs with true,
		// which matches the order used by the password apply listener.
		AssemblyManager.getInstance().replaceAssembly(owner.getResource(),
				owner.assembly);
		new ResourceManager(owner).applyResource(owner, owner.getResource(),
				true);

	}
}
