package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.BaseDialog;

/**
 * 皮肤下载完成后解压（结果交给 downloadListener）；下载失败时提示设置网络或显示重新下载
 */
final class SkinDownloadCallback extends ResultCallbackBase
{
	private final EditSkinChooseActivity activity;

	SkinDownloadCallback(final EditSkinChooseActivity context)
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
			activity.stopLoading();
			if (!ConvertUtils.isNetworkConnected(activity))
			{
				String title = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_remind"));
				String msg = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_error_net_disconnect"));
				String position = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_set_net"));
				String negative = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_refresh"));
				activity.progressView = new BaseDialog(activity, title, msg, position, negative, false)
				{
					@Override
					public void negativeEvent()
					{
						activity.startDownload();
						dississ();
					}

					@Override
					public void positionEvent()
					{
						activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
						dississ();
						activity.resumeRefresh = 1;
					}
				};
				activity.progressView.show();
			}
			else
			{
				activity.findViewById(ResourceUtil.getId(activity, "edit_id_skin_downloadpro")).setVisibility(View.VISIBLE);
			}
		}
		else
		{
			AssemblyManager.getInstance().fetchAssembly(activity, activity.getScreenAssembly(),
					activity.downloadListener);
		}
	}
};
