/*
 * Handler that reacts to each message it receives by handing PathUtils' DIY directory for the
 * saved context to the saved callback; what the message carries is ignored.
 */
package com.fentalix.screensaver.controler.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.content.PathUtils;

final class ContentUpdateHandler extends Handler {
	private final StringCallback callback;

	private final Context context;

	ContentUpdateHandler(StringCallback filePersistor, Context context) {
		super();
		this.callback = filePersistor;
		this.context = context;
	}

	public final void handleMessage(Message msg) {
		callback.onResult(PathUtils.getDiyDir(context));
		super.handleMessage(msg);
	}
}
