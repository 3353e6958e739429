package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * LocalWallpaperAdapter 一项
 */
public final class ViewHolder {
	public ImageView previewImage;
	TextView usingText;
	TextView deleteText;
}
