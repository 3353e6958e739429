/*
 * Rebuilds a ScreenWallpaper from a Parcel by reading seventeen strings in a fixed order. The
 * writing side must follow exactly the same order, since a single shift hands every later value to
 * the wrong field.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		ScreenWallpaper wallpaper = new ScreenWallpaper();
		wallpaper.setId(source.readString());
		wallpaper.setName(source.readString());
		wallpaper.setSmallPicture(source.readString());
		wallpaper.setResource(source.readString());
		wallpaper.setClassId(source.readString());
		wallpaper.setType(source.readString());
		wallpaper.setUser(source.readString());
		wallpaper.setTimes(source.readString());
		wallpaper.setSmallPicturePath(source.readString());
		wallpaper.setResourcePath(source.readString());
		wallpaper.setProgress(source.readString());
		wallpaper.setDownloadStatus(source.readString());
		// Resource status becomes true for any string other than "false", including null.
		wallpaper.setResourceStatus(!"false".equals(source.readString()));
		wallpaper.setSign(source.readString());
		wallpaper.setZipSize(source.readString());
		wallpaper.setBigPicture(source.readString());
		wallpaper.setBigPicturePath(source.readString());
		return wallpaper;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ScreenWallpaper[size];
	}
}
