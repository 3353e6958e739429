package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

/**
 * 点数字键：为这个键截一张图
 */
final class NumberKeyClickListener implements View.OnClickListener {
	private ImagesNumberLockEditor editor;
	private final int index;

	NumberKeyClickListener(ImagesNumberLockEditor editor, int index) {
		this.editor = editor;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		if (editor.isEditable()) {
			ImagesNumberLockEditor.access$3400(editor, index);
		}
	}
}
