/*
 * Handles a MediaPlayer error for a SoundPlayer. It passes false to access$3200, releases the
 * owner's player, passes null to access$2700 and prints any failure in those steps, then reports
 * ERROR_UNKNOWN with ERROR_RUN.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.media.MediaPlayer;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	
	private final ResultCallbackBase callback;
	private SoundPlayer owner;

	PlayerErrorListener(SoundPlayer audioPlayer,
			ResultCallbackBase callback) {
		owner = audioPlayer;
		this.callback = callback;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra) {
		SoundPlayer.access$3200(owner, false);
		try {
			owner.player.release();
			SoundPlayer.access$2700(owner, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		callback.onFileReady(AssemblyRunner.ERROR_UNKNOWN, AssemblyRunner.ERROR_RUN);
		// Returning false marks the error as unhandled, which by MediaPlayer's contract makes it
		// call the completion listener too.
		return false;
	}
}
