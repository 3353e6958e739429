/*
 * Routes clicks from the PasswordPopup to its listener. It compares the clicked view's id with ids
 * looked up by resource name on every click, reaching the popup's package-private context and
 * listener fields.
 */
package com.fentalix.screensaver.view.saver.unlockui;

import android.util.Log;
import android.view.View;

import com.fentalix.tool.ResourceUtil;

final class PasswordClickListener
	implements View.OnClickListener
{
	private PasswordPopup popup;

	PasswordClickListener(PasswordPopup popup) { this.popup = popup; }

	@Override public final void onClick(View view)
	{
		int id = view.getId();
		Log.i("test", "接收到点击事件0："+id);
		Log.i("test", "接收到点击事件1："+ResourceUtil.getId(popup.context,"screen_set_password_text_save"));
		Log.i("test", "接收到点击事件2："+ResourceUtil.getId(popup.context,"screen_set_password_text_reset"));
		// A click whose id matches neither name calls no callback.
		if (id == ResourceUtil.getId(popup.context,"screen_set_password_text_save"))
			popup.listener.onSave();
		if (id == ResourceUtil.getId(popup.context,"screen_set_password_text_reset"))
			popup.listener.onReset();
	}
}
