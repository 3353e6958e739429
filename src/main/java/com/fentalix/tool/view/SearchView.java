/*
 * Empty LinearLayout subclass that can be inflated from XML; it adds no behaviour of its own.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 搜索视图
 */
public class SearchView extends LinearLayout{

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
