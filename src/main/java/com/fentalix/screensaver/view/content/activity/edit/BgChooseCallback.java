/*
 * Reacts to the end of a background download for EditBgChooseActivity by updating that activity's
 * views. The results "download_err" and "server_err" count as failure, and any other string counts
 * as success. On failure it opens BgChooseNetDialog when the device is offline, or shows the
 * download button again when it is online. On success it installs the resource and builds the
 * animated chooser. Both paths first check the activity's alive flag, so a screen that is gone is
 * left alone.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.widget.Button;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.custom.AnimatedLayout;
import com.fentalix.tool.ResourceUtil;

final class BgChooseCallback extends ResultCallbackBase
{
	/**
	 * Package-private so BgChooseNetDialog can reach the activity through its parent callback.
	 */
	final EditBgChooseActivity activity;

	BgChooseCallback(final EditBgChooseActivity context)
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
		// Only these two exact strings take the failure path, and result must not be null.
		if (result.equals("download_err") || result.equals("server_err"))
		{
			if (!activity.alive) //注：确定Activity还"活"着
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
				// progressDialog; the return skips the final stopLoading.
				activity.progressDialog = new BgChooseNetDialog(this, activity, title, msg, position, negative, false);
				activity.progressDialog.show();
				return;
			}
			else
			{
				// When the network is up, a failure offers a manual retry through the download
				// button instead of a dialog.
				activity.downloadButton.setVisibility(Button.VISIBLE);
			}
		}
		else
		{
			if (!activity.alive) //注：确定Activity还"活"着
			{
				return;
			}
			final AssemblyManager assemblyManager = AssemblyManager.getInstance();
			// The assembly is swapped and the common resource applied before the chooser view is
			// created and bound to the activity's modules manager.
			assemblyManager.replaceAssembly(activity.getCommonResource(), activity.getScreenAssembly());
			ResourceManager manager = new ResourceManager(activity);
			manager.applyResource(activity, activity.getCommonResource(), true);
			// A new AnimatedLayout is added to chooseLayout on each successful result.
			activity.bgChooser = new AnimatedLayout(activity);
			activity.bgChooser.bindAnimator(activity.getModulesManager());
			activity.chooseLayout.addView(activity.bgChooser);
			activity.stopLoading();
			activity.downloadButton.setVisibility(Button.GONE);
			activity.getSuccessView().setVisibility(Button.VISIBLE);
			activity.getFailView().setVisibility(Button.VISIBLE);
		}

		activity.stopLoading();
	}
};
