/*
 * Keeps one grid cell's views so getView can reuse them from the cell's tag instead of looking
 * them up again.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.ImageView;
import android.widget.TextView;

final class FontGridViewHolder {
	ImageView image;
	TextView loadMoreView;
	ImageView loadImage;
	TextView loadText;

	FontGridViewHolder(FontGridAdapter adapter) {
	}
}//END
