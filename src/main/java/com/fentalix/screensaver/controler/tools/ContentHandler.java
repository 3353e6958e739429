/*
 * Handler that answers each incoming message by passing the DIY directory path from PathUtils,
 * resolved with the stored context, to the stored string callback; the message contents are never
 * read.
 */
package com.fentalix.screensaver.controler.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.content.PathUtils;

final class ContentHandler extends Handler {
	private final StringCallback callback;
	private final Context context;

	ContentHandler(StringCallback onResultCallback, Context context) {
		super();
		this.callback = onResultCallback;
		this.context = context;
	}

	public final void handleMessage(Message msg) {
		callback.onResult(PathUtils.getDiyDir(context));
		super.handleMessage(msg);
	}
}
