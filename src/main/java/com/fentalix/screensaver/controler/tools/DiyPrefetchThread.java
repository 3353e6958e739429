/*
 * Thread that calls DiyContentStore.access$2400 for the fixed key "screen_diy" in PathUtils' DIY
 * directory, then posts an empty message to the handler; an IOException is printed instead and no
 * message is posted.
 */
package com.fentalix.screensaver.controler.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.content.PathUtils;

import java.io.IOException;

final class DiyPrefetchThread extends Thread {
	private final Context context;
	private final Handler handler;

	DiyPrefetchThread(Context context, Handler wallpaperHandler) {
		super();
		this.context = context;
		this.handler = wallpaperHandler;
	}

	public final void run() {
		try {
			DiyContentStore.access$2400(context, "screen_diy", PathUtils.getDiyDir(context));
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
