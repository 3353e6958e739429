package com.fentalix.screensaver.view.content.activity.edit;

import android.os.Bundle;
import android.os.Message;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 把解压结果转给皮肤选择界面的 handler
 */
final class ResultForwardCallback extends ResultCallbackBase
{
	private final EditSkinChooseActivity activity;
	ResultForwardCallback(final EditSkinChooseActivity context)
	{
		this.activity = context;
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
		Message msg = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	}
};
