/*
 * Caches one DIY row's three slots, plus the second and third containers that getView hides when a
 * row is short.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder of DIY resource adapter
 * */
final class DiyViewHolder {
	public ImageView image1, deleteButton1;
	public TextView title1;
	public RelativeLayout layout2;
	public ImageView image2, deleteButton2;
	public RelativeLayout layout3;
	public ImageView image3, deleteButton3;

	DiyViewHolder(DiyResourceAdapter adapter) {
	}
}
