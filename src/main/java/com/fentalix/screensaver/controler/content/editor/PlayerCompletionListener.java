/*
 * Reports the end of playback for a SoundPlayer. It passes the owner and false to
 * SoundPlayer.access$3200, then tells the callback the run succeeded, with an empty string as the
 * first argument.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.media.MediaPlayer;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	
	private final ResultCallbackBase callback;
	private SoundPlayer owner;

	PlayerCompletionListener(SoundPlayer audioPlayer,
			ResultCallbackBase callback) {
		owner = audioPlayer;
		this.callback = callback;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		SoundPlayer.access$3200(owner, false);
		callback.onFileReady("", AssemblyRunner.SUCCESS_RUN);
	}
}
