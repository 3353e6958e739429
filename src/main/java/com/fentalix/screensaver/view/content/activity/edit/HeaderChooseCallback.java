/*
 * Updates EditHeaderChooseActivity after a header download. "download_err" or "server_err" bring
 * back the download button, while any other result hides it and shows the success and fail views.
 * Both paths return early when the activity is no longer alive; otherwise they end in stopLoading.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.widget.Button;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class HeaderChooseCallback extends ResultCallbackBase
{
	private EditHeaderChooseActivity activity;

	HeaderChooseCallback(final EditHeaderChooseActivity context)
	{
		activity = context;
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
			if (!activity.alive) //注：确定Activity还"活"着
			{
				return;
			}
			activity.stopLoading();
			activity.downloadButton.setVisibility(Button.VISIBLE);
		}
		else
		{
			if (!activity.alive) //注：确定Activity还"活"着
			{
				return;
			}
			activity.downloadButton.setVisibility(Button.GONE);
			activity.getSuccessView().setVisibility(Button.VISIBLE);
			activity.getFailView().setVisibility(Button.VISIBLE);
		}

		activity.stopLoading();
	}
};
