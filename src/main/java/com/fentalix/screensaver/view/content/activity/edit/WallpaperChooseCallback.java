/*
 * Handles the end of a wallpaper download for EditWpChooseActivity. "download_err" or "server_err"
 * either open WallpaperChooseNetDialog when the device is offline, returning before the final
 * stopLoading, or show the download progress view when it is online. Any other result loads the
 * assembly's thumbnail into the preview, reveals the logo and the success and fail views, and
 * hides the progress view. A null previewView ends the callback on either path.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class WallpaperChooseCallback extends ResultCallbackBase
{
	/**
	 * Package-private so WallpaperChooseNetDialog can reach the activity.
	 */
	final EditWpChooseActivity activity;

	WallpaperChooseCallback(final EditWpChooseActivity context)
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
			if (activity.previewView == null)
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
				activity.dialog = new WallpaperChooseNetDialog(this, activity, title, msg, position, negative, false);
				activity.dialog.show();
				return;
			}
			else
			{
				// When the network is up, a failure only brings the progress view back and no
				// dialog is shown.
				activity.downloadProgressView.setVisibility(ProgressBar.VISIBLE);
			}
		}
		else
		{
			if (activity.previewView == null)
			{
				return;
			}
			final AssemblyManager assemblyManager = AssemblyManager.getInstance();
			Bitmap bitmap = null;
			bitmap = assemblyManager.loadThumbnail(activity, activity.getScreenAssembly(), null, -1, -1);
			activity.previewView.setImageBitmap(bitmap);
			final View logoView = activity.findViewById(ResourceUtil.getId(activity, "edit_choose_wallpaper_logo"));
			logoView.setVisibility(LinearLayout.VISIBLE);
			activity.downloadProgressView.setVisibility(ProgressBar.GONE);
			activity.getSuccessView().setVisibility(Button.VISIBLE);
			activity.getFailView().setVisibility(Button.VISIBLE);
		}

		// Reached both by the online failure and by the success path.
		activity.stopLoading();
	}
};
