package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;

/**
 * ClassAdapter 一行的三个缩略图
 */
public final class ResultViewHolder {
	public ImageView image1, image2, image3;
}
