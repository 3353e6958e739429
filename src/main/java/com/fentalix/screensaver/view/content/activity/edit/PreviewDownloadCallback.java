package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.BaseDialog;

/**
 * 皮肤预览：下载完成后解压；下载失败时没网提示去设置，否则显示"加载失败"（点击重试）
 */
final class PreviewDownloadCallback extends ResultCallbackBase
{
	final EditSkinPreviewActivity activity;
	BaseDialog dialog;

	PreviewDownloadCallback(final EditSkinPreviewActivity context)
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
			activity.loadView.setVisibility(View.GONE);
			if (!ConvertUtils.isNetworkConnected(activity))
			{
				String title = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_remind"));
				String msg = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_error_net_disconnect"));
				String position = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_set_net"));
				String negative = activity.getResources().getString(ResourceUtil.getStringId(activity, "dialog_refresh"));
				dialog = new SettingsPromptDialog(this, activity, title, msg, position, negative, false);
				dialog.show();
			}
			else
			{
				activity.loadErrorView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			activity.decompressResource();
		}
	}
};
