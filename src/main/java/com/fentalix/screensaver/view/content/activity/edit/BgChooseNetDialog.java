/*
 * Offline prompt raised by BgChooseCallback. The negative button, labelled from "dialog_refresh",
 * calls loadBackground again. The positive one, labelled from "dialog_set_net", opens the system
 * settings and reports the trip to the activity with handleSettingsReturn. Both buttons then
 * dismiss the dialog through the activity's progressDialog field.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fentalix.view.tools.view.BaseDialog;

final class BgChooseNetDialog extends BaseDialog
{
	private BgChooseCallback parent;
	BgChooseNetDialog(final BgChooseCallback listener, final Context context, final String title, final String msg, final String position, final String negative, final boolean flag)
	{
		super(context, title, msg, position, negative, false);
		parent = listener;
	}

	@Override
	public final void negativeEvent()
	{
		parent.activity.loadBackground();
		parent.activity.progressDialog.dississ();
	}

	@Override
	public final void positionEvent()
	{
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		parent.activity.startActivity(intent);
		parent.activity.progressDialog.dississ();
		EditBgChooseActivity.handleSettingsReturn(parent.activity, 1);
	}
};
