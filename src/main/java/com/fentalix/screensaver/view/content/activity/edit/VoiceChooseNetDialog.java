/*
 * Offline prompt raised by VoiceChooseCallback. The negative button, labelled from
 * "dialog_refresh", restarts the download. The positive one, labelled from "dialog_set_net", opens
 * the system settings and sets the activity's resumeFlag to 1. Both buttons dismiss the dialog
 * through activity.dialog.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fentalix.view.tools.view.BaseDialog;

final class VoiceChooseNetDialog extends BaseDialog
{
	private VoiceChooseCallback parent;
	VoiceChooseNetDialog(final VoiceChooseCallback outterParent, final Context context, final String title, final String msg, final String position, final String negative, final boolean flag)
	{
		super(context, title, msg, position, negative, false);
		parent = outterParent;
	}

	@Override
	public final void negativeEvent()
	{
		parent.activity.startDownload();
		parent.activity.dialog.dississ();
	}

	@Override
	public final void positionEvent()
	{
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		parent.activity.startActivity(intent);
		parent.activity.dialog.dississ();
		parent.activity.resumeFlag = 1;
	}
};
