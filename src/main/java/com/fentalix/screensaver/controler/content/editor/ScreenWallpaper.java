package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 壁纸组件（classId 为 "3"）
 */
public class ScreenWallpaper extends ScreenAssembly implements Parcelable {

	public static final Parcelable.Creator CREATOR = new WallpaperCreator();

	private boolean mResourceStatus = false; // 资源是否可用

	public boolean getResourceStatus() {
		return mResourceStatus;
	}

	public void setResourceStatus(boolean status) {
		this.mResourceStatus = status;
	}

	/**
	 * 写入顺序即 {@link WallpaperCreator} 的读取顺序
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getId());
		dest.writeString(getName());
		dest.writeString(getSmallPicture());
		dest.writeString(getResource());
		dest.writeString(getClassId());
		dest.writeString(getType());
		dest.writeString(getUser());
		dest.writeString(getTimes());
		dest.writeString(getSmallPicturePath());
		dest.writeString(getResourcePath());
		dest.writeString(getProgress());
		dest.writeString(getDownloadStatus());
		if (getResourceStatus()) {
			dest.writeString("true");
		} else {
			dest.writeString("false");
		}
		dest.writeString(getSign());
		dest.writeString(getZipSize());
		dest.writeString(getBigPicture());
		dest.writeString(getBigPicturePath());
	}
}
