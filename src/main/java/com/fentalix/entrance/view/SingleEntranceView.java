/*
 * ImageView with only the inflation constructor, so it can be declared in layouts but not created
 * from a context alone.
 */
package com.fentalix.entrance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SingleEntranceView extends ImageView {

	public SingleEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
