/*
 * Handles the end of a voice download for EditVoiceChooseActivity. "download_err" or "server_err"
 * open VoiceChooseNetDialog when the device is offline, or reveal the download progress view when
 * it is online. Any other result updates the views, shows the voice's resource name and starts
 * playback through the activity's voicePlayer. A null voicePlayer ends the callback early on
 * either path.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class VoiceChooseCallback extends ResultCallbackBase
{
	/**
	 * Package-private so VoiceChooseNetDialog can call back into the activity.
	 */
	final EditVoiceChooseActivity activity;
	/**
	 * Passed on to voicePlayer.run, so playback events go to this outer callback rather than to
	 * this class.
	 */
	private final ResultCallbackBase callback;

	VoiceChooseCallback(final EditVoiceChooseActivity context, final ResultCallbackBase outterCallback)
	{
		activity = context;
		callback = outterCallback;
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
		if (result.equals("download_err") || result.equals("server_err"))
		{
			if (activity.voicePlayer == null)
			{
				return;
			}
			activity.stopLoading();
			if (!ConvertUtils.isNetworkConnected(activity))
			{
				String title = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_remind"));
				String msg = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_error_net_disconnect"));
				String position = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_set_net"));
				String negative = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_refresh"));
				// The dialog is kept on the activity so its buttons can dismiss it through
				// activity.dialog.
				activity.dialog = new VoiceChooseNetDialog(this, activity, title, msg, position, negative, false);
				activity.dialog.show();
			}
			else
			{
				activity.downloadProgressView.setVisibility(ProgressBar.VISIBLE);
			}
		}
		else
		{
			if (activity.voicePlayer == null)
			{
				return;
			}
			activity.stopLoading();
			activity.downloadProgressView.setVisibility(ProgressBar.GONE);
			activity.getSuccessView().setVisibility(Button.VISIBLE);
			activity.getFailView().setVisibility(Button.VISIBLE);
			TextView textView = (TextView) activity.findViewById(ResourceUtil.getId(activity, "edit_choose_voice_name"));
			textView.setText(activity.getScreenAssembly().getResourceName());
			activity.voicePlayer.run(activity, activity.getScreenAssembly(), this.callback);
		}
	}
};
