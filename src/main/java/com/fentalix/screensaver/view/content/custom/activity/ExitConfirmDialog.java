/*
 * Confirmation dialog for leaving DIYEditorActivity: both buttons call dississ, and the positive
 * one also finishes the editor, whose onDestroy then releases it and removes the DIY directory.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.content.Context;

import com.fentalix.view.tools.view.BaseDialog;

final class ExitConfirmDialog extends BaseDialog {
	private DIYEditorActivity diyEditorActivity;

	ExitConfirmDialog(DIYEditorActivity activity, Context context, String title,
			String confMsg, String ok, String no) {
		super(context, title, confMsg, ok, no);
		diyEditorActivity = activity;
	}

	@Override
	public final void negativeEvent() {
		dississ();
	}

	@Override
	public final void positionEvent() {
		dississ();
		diyEditorActivity.finish();
	}
}
