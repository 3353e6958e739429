/*
 * Process-wide singleton keeping one DirectoryCache per root directory, keyed by the root string,
 * and decoding images from the streams those caches open. The load methods and getCachedFile
 * register a cache for a root on first use, then fetch a stream by position or by path fragment
 * and decode it into a Bitmap or Drawable. openStream alone does not register, so it needs an
 * earlier call for the same root.
 */
package com.fentalix.screensaver.controler.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.convert.util.ConvertUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public final class ImageCache {
	private static ImageCache instance;
	/**
	 * Root directory string mapped to its DirectoryCache.
	 */
	private HashMap caches;

	public Bitmap loadBitmapAt(String path, int pos,String zipFilePath) {
		if (!caches.containsKey(zipFilePath))
			this.registerCache(zipFilePath);
		InputStream in = ((DirectoryCache) caches.get(zipFilePath))
				.openStreamAt(path, pos,zipFilePath);
		// Only this loader passes an explicit ARGB_8888 config to ConvertUtils.
		Bitmap bm = ConvertUtils.decodeStream(in, -1, -1, Bitmap.Config.ARGB_8888);
		return bm;
	}

	public Bitmap loadBitmap(String path,String zipFilePath) {
		if (!caches.containsKey(zipFilePath))
			this.registerCache(zipFilePath);
		InputStream in = ((DirectoryCache) this.caches.get(zipFilePath))
				.openStream(path,zipFilePath);
		Bitmap bm = ConvertUtils.decodeStream(in, -1, -1);
		return bm;
	}

	private ImageCache() {
		if (caches == null) {
			caches = new HashMap();
		}
	}

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/* If the cache already exists then clear it. */
	public void registerCache(String dirName) {
		if (caches.containsKey(dirName)) {
			caches.remove(dirName);
		}
		// The new cache scans the whole tree in its constructor, on the calling thread.
		final DirectoryCache cache = new DirectoryCache(dirName);
		caches.put(dirName, cache);
	}

	/**
	 * Same lookup as loadBitmapAt, but decoded with BitmapFactory and wrapped in a BitmapDrawable.
	 */
	public Drawable loadDrawableAt(String path, int pos,String zipFilePath) {
		if (!caches.containsKey(zipFilePath))
			this.registerCache(zipFilePath);
		InputStream in = ((DirectoryCache) caches.get(zipFilePath))
				.openStreamAt(path, pos,zipFilePath);
		Drawable drawa = new BitmapDrawable(BitmapFactory.decodeStream(in));
		return drawa;
	}

	public Drawable loadDrawable(String path,String zipFilePath) {
		if (!caches.containsKey(zipFilePath))
			this.registerCache(zipFilePath);
		InputStream in = ((DirectoryCache) caches.get(zipFilePath)).openStream(
				path,zipFilePath);
		Drawable drawa = new BitmapDrawable(BitmapFactory.decodeStream(in));
		return drawa;
	}

	/**
	 * A root not yet registered by any loader or getCachedFile makes this throw
	 * NullPointerException.
	 */
	public InputStream openStream(String path,String zipFilePath) {
		InputStream in = ((DirectoryCache) caches.get(zipFilePath)).openStream(
				path,zipFilePath);
		return in;
	}

	/**
	 * Null when the copy cannot be produced.
	 */
	public File getCachedFile(String path,String zipFilePath) {
		if (!caches.containsKey(zipFilePath))
			registerCache(zipFilePath);
		return ((DirectoryCache) caches.get(zipFilePath)).cacheFile(path,zipFilePath);
	}

}
