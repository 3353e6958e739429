/*
 * Holds one four-cell row's views: for each cell an image, a loading text and an overlay image,
 * plus the layouts of cells two to four.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DiyResourceViewHolder { 
	public ImageView image1,image2,image3,image4, load1,load2,load3,load4;
	public TextView text1,text2,text3,text4;
	public RelativeLayout layout2,layout3,layout4;
	
	public DiyResourceViewHolder(DiyResourceAdapter adapter){
	}
}
