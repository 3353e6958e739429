package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.media.MediaPlayer;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 用 MediaPlayer 播放一个声音文件；播完或出错时通过回调告知（见 PlayerCompletionListener、PlayerErrorListener）
 */
final class SoundPlayer {

	MediaPlayer player;
	private boolean playing = false;

	SoundPlayer(Context context) {
	}

	static void access$3200(SoundPlayer soundPlayer, boolean playing) {
		soundPlayer.playing = playing;
	}

	static void access$2700(SoundPlayer soundPlayer, MediaPlayer player) {
		soundPlayer.player = player;
	}

	/**
	 * 播放 path 处的声音文件，载入失败时回调 (ERROR_LOAD, ERROR_RUN)
	 */
	void play(Context context, String path, ResultCallbackBase callback) {
		stop();
		player = new MediaPlayer();
		player.setOnCompletionListener(new PlayerCompletionListener(this, callback));
		player.setOnErrorListener(new PlayerErrorListener(this, callback));
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
			playing = true;
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
			player = null;
			callback.onFileReady(AssemblyRunner.ERROR_LOAD, AssemblyRunner.ERROR_RUN);
		}
	}

	void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		playing = false;
	}

	boolean isPlaying() {
		return playing;
	}
}
