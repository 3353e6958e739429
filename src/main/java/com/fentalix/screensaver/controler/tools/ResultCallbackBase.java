/*
 * Callback base that reports a ready file with its path and hash, and overall completion.
 */
package com.fentalix.screensaver.controler.tools;

public abstract class ResultCallbackBase {
	public abstract void onFinish();
    public abstract void onFileReady(String path,String hash);
}
