package com.fentalix.screensaver.view.content.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fentalix.tool.ResourceUtil;

/**
 * 皮肤解压结果："true" 显示确定/取消，"false" 显示解压失败（点击重试）
 */
final class PasswordSetupHandler extends Handler
{
	private final EditSkinChooseActivity activity;
	PasswordSetupHandler(final EditSkinChooseActivity context)
	{
		this.activity = context;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		String result = msg.getData().getString("result");
		activity.stopLoading();
		if (result.equals("true"))
		{
			activity.successLayout.setVisibility(View.VISIBLE);
			activity.failLayout.setVisibility(View.VISIBLE);
		}
		else if (result.equals("false"))
		{
			activity.findViewById(ResourceUtil.getId(activity, "edit_od_skin_compressfail")).setVisibility(View.VISIBLE);
		}
	}
};
