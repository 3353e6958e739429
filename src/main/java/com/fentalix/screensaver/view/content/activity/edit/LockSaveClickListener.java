/*
 * Follows the same save-once flow as LockOkClickListener, but for a NineLockViewEditor. A type 0
 * KeySkinEditor is built, stored as lockStyle, saved, and then the activity finishes. The clicked
 * flag ignores repeated taps.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.view.content.custom.diy.KeySkinEditor;
import com.fentalix.screensaver.view.content.custom.toolview.NineLockViewEditor;

final class LockSaveClickListener implements View.OnClickListener
{
	private EditLockActivity activity;
	private final NineLockViewEditor editor;
	private boolean clicked;
	LockSaveClickListener(EditLockActivity context, NineLockViewEditor nineEditor)
	{
		this.activity = context;
		this.editor = nineEditor;
		this.clicked = false;
	}

	@Override
	public final void onClick(final View v)
	{
		if (!this.clicked)
		{
			this.clicked = true;
			activity.lockStyle = KeySkinEditor.getInstance(activity.getApplicationContext(), 0, this.editor);
			activity.lockStyle.save();
			activity.finish();
		}
	}
};
