/*
 * Keeps one SoundPool holding a single unlock sound. load rebuilds the pool and loads a cached
 * unlock.mp3 for the given directory, or otherwise the bundled asset of the same name. play then
 * plays whatever load last set up.
 */
package com.fentalix.screensaver.view.saver.unlockui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.fentalix.screensaver.controler.tools.ImageCache;

import java.io.File;
import java.io.IOException;

public final class SoundPlayer {
	private static SoundPlayer instance;
	private Context context;
	private int soundId;
	private SoundPool soundPool;

	public static SoundPlayer getInstance(Context context) {
		if (instance == null)
			instance = new SoundPlayer(context);
		return instance;
	}

	private SoundPlayer(Context context) {
		this.context = context.getApplicationContext();
	}

	public final void play() {
		// load must run first, since only it creates soundPool; the sound plays at full volume on
		// both sides, priority 1, no loop, normal rate.
		soundPool.play(this.soundId, 1.0F, 1.0F, 1, 0, 1.0F);
	}

	public final void load(String remoteDir) {
		// The previous pool is released before it is replaced, which frees the sounds it had
		// loaded.
		if (this.soundPool != null)
			this.soundPool.release();
		this.soundPool = new SoundPool(4, 3, 100);
		ImageCache cache = ImageCache.getInstance();
		String fileName = "unlock.mp3";
		File f = cache.getCachedFile(fileName, remoteDir);
		if ((f != null) && (f.exists()) && (f.length() > 0L)) {
			// 有新解锁音效。
			this.soundId = this.soundPool.load(f.getAbsolutePath(), 1);
		} else {
			// 无新解锁音效，则使用内置的音效。
			try {
				AssetFileDescriptor afd = this.context.getAssets().openFd("unlock.mp3");
				if (afd != null) {
					this.soundId = this.soundPool.load(afd, 1);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
