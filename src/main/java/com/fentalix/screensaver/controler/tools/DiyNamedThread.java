/*
 * Thread that calls DiyContentStore.access$2700 with the context, key and PathUtils' DIY
 * directory, then sends an empty message to the given handler; if that call throws IOException the
 * error is printed and no message is sent.
 */
package com.fentalix.screensaver.controler.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.content.PathUtils;

import java.io.IOException;

final class DiyNamedThread extends Thread {
	private final String key;
	private final Context context;
	private final Handler handler;

	DiyNamedThread(Context context, String key, Handler wallpaperHandler) {
		super();
		this.context = context;
		this.key = key;
		this.handler = wallpaperHandler;
	}

	public final void run() {
		try {
			DiyContentStore.access$2700(this.context, this.key, PathUtils.getDiyDir(context));
			Message msg1 = handler.obtainMessage();
			handler.sendMessage(msg1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
