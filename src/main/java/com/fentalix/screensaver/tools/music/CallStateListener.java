/*
 * Pauses the music player while a call rings or is off-hook, and resumes it once the phone is idle
 * again, but only if playback was interrupted.
 */
package com.fentalix.screensaver.tools.music;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener {

	private MusicPlayer player;

	private CallStateListener(MusicPlayer player) {
		super();
		this.player = player;
	}

	// Package-visible entry point used by the player.
	CallStateListener(MusicPlayer player, byte unused) {
		this(player);
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case 0:
			if (player.shouldPlay) {
				player.play();
				player.shouldPlay = false;
			}
			break;
		case 1:
		case 2:
			// Records the interruption before pausing, so the idle case knows it should resume.
			if (player.isPlaying()) {
				player.shouldPlay = true;
			}
			player.pause();
			break;
		default:
			break;
		}
	}
}
