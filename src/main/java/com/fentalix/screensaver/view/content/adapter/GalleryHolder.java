package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;

/**
 * GalleryAdapter 一项的预览图
 */
public final class GalleryHolder {
	public ImageView imageView;
}
