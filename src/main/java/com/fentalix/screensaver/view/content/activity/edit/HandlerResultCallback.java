/*
 * Hands a download result to a Handler so it is processed on that handler's thread. The string
 * travels in the message bundle under "result", the key SkinPreviewHandler reads.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class HandlerResultCallback extends ResultCallbackBase
{
	private final Handler handler;
	HandlerResultCallback(final EditSkinPreviewActivity context, final Handler handler)
	{
		this.handler = handler;
	}
	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
		// obtainMessage returns a pooled Message already targeted at this handler.
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}
};
