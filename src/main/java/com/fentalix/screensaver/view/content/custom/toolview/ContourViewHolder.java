/*
 * Holds one contour cell's child views so recycled views skip the lookups; the adapter argument is
 * ignored.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.ImageView;
import android.widget.TextView;

public final class ContourViewHolder { 
	
	public TextView loadingText;
	public ImageView loadingImage, srcImage;
	
	public ContourViewHolder(ContourListAdapter adapter)
	{
	}
	
}
