/*
 * Caches a home cell's image view; the adapter stores it as the cell's tag.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;

public final class HomeIconViewHolder {

	public HomeIconViewHolder(HomeIconAdapter adapter) {
	}
	
	public ImageView imageView;
}
