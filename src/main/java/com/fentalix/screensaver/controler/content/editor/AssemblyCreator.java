/*
 * Rebuilds a ScreenAssembly from a Parcel by reading a fixed sequence of strings back into its
 * setters. The order must match the order in which the fields were written, because Parcel entries
 * carry no names.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ScreenAssembly 的 Parcelable 构造器
 */
final class AssemblyCreator implements Parcelable.Creator<ScreenAssembly> {
	@Override
	public ScreenAssembly createFromParcel(Parcel source) {
		ScreenAssembly image = new ScreenAssembly();
		image.setId(source.readString());
		image.setName(source.readString());
		image.setSmallPicture(source.readString());
		image.setResource(source.readString());
		image.setClassId(source.readString());
		image.setType(source.readString());
		image.setUser(source.readString());
		image.setTimes(source.readString());
		image.setSmallPicturePath(source.readString());
		image.setBigPicturePath(source.readString());
		image.setResourcePath(source.readString());
		image.setProgress(source.readString());
		image.setDownloadStatus(source.readString());
		image.setSign(source.readString());
		// The string list is read into the list returned by getSmallPres, in place, so that getter
		// must return a mutable, non-null list.
		source.readStringList(image.getSmallPres());
		image.setBigPicture(source.readString());
		image.setDescription(source.readString());
		
		return image;
	}

	@Override
	public ScreenAssembly[] newArray(int size) {
		return new ScreenAssembly[size];
	}
}
