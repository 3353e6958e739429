/*
 * Saves the edited image-number lock style and closes the editor. The first click builds a type 1
 * KeySkinEditor from the image editor, stores it as the activity's lockStyle, saves it and
 * finishes the activity.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.view.content.custom.diy.KeySkinEditor;
import com.fentalix.screensaver.view.content.custom.toolview.ImagesNumberLockEditor;

final class LockOkClickListener implements View.OnClickListener
{
	private LockLayoutListener activity;
	private final ImagesNumberLockEditor editor;
	private boolean clicked;
	LockOkClickListener(LockLayoutListener context, ImagesNumberLockEditor numberEditor)
	{
		this.activity = context;
		this.editor = numberEditor;
		this.clicked = false;
	}

	@Override
	public final void onClick(final View v)
	{
		// The flag makes later taps do nothing, so save runs at most once.
		if (!this.clicked)
		{
			this.clicked = true;
			activity.activity.lockStyle = KeySkinEditor.getInstance(activity.activity.getApplicationContext(), 1, this.editor);
			activity.activity.lockStyle.save();
			activity.activity.finish();
		}
	}
};
