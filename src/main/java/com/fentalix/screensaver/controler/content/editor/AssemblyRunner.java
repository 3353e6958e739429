/*
 * Wraps a SoundPlayer to play, stop and query playback of a sound assembly's resource file, and
 * holds the error and success result strings.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 播放声音资源
 */
public final class AssemblyRunner {

	/**
	 * Public static, non-final result codes given a value in the static block; any caller can
	 * reassign them.
	 */
	public static String ERROR_LOAD;
	public static String ERROR_RUN;
	public static String ERROR_UNKNOWN;
	static {
		ERROR_LOAD = "load_err";
		ERROR_RUN = "run_error";
		ERROR_UNKNOWN="unknow_err";
	}

	public static String SUCCESS_RUN = "run_success";

	private SoundPlayer runner;

	public AssemblyRunner(Context context) {
		runner = new SoundPlayer(context);
	}

	/**
	 * 停止播放声音资源
	 */
	public final void stop() {
		runner.stop();
	}

	/**
	 * 播放声音资源
	 */
	public final void run(Context context, ScreenAssembly sound, ResultCallbackBase callback) {
		// Plays the file at the assembly's resource path; the callback receives the player's
		// result.
		runner.play(context, sound.getResourcePath(), callback);
	}

	/**
	 * 是否正在播放声音资源
	 */
	public final boolean isRunning() {
		return runner.isPlaying();
	}

	/** 同 isRunning */
	public final boolean isPlaying() {
		return isRunning();
	}
}
